/*
 * Parses the common Status/Msg/Id/Id2/Aux reply and builds one SOAP request envelope per web
 * method. Every builder goes through envelope(), which wraps the caller's parameter map in a
 * RequestGenericModel, stores it in the one RequestGenericBody property picked by the lambda, and
 * wraps that body in a RequestGenericEnvelope. The builders neither read nor write the reply
 * fields, so calls share no state and any instance can build requests in any order.
 */
package net.midemex.model

import net.midemex.request.generic.RequestGenericBody
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.request.generic.RequestGenericModel

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Two roles under one name, as the callers use it: the plain Status/Msg/Id/Id2/Aux result that
 * many operations answer with, and the factory of request envelopes, one builder per web method.
 * Each builder fills only the RequestGenericBody field of its operation, so that element is the
 * one child of soap:Body.
 */
@Root(strict = false)
class GenericModel {

    @field:Element(name = "Status", required = false)
    var status: String = ""

    /**
     * Like Status, this stays an empty string, not null, when the reply has no Msg.
     */
    @field:Element(name = "Msg", required = false)
    var msg: String = ""

    /**
     * Unlike Status and Msg, this is nullable and stays null when the reply omits Id.
     */
    @field:Element(name = "Id", required = false)
    var id: String? = null

    /**
     * Stays null when the reply has no Id2, and Aux below behaves the same way.
     */
    @field:Element(name = "Id2", required = false)
    var id2: String? = null

    @field:Element(name = "Aux", required = false)
    var aux: String? = null

    /**
     * Builds a fresh RequestGenericBody, runs setOperation on it as receiver with a new
     * RequestGenericModel over params, and wraps the body in a new envelope. The map is stored by
     * reference, not copied, so changing it before serialization changes the request. Its
     * iteration order sets the order of the child elements, and null values go out as empty
     * elements.
     */
    private fun envelope(setOperation: RequestGenericBody.(RequestGenericModel) -> Unit, params: Map<String, Any?>) =
        RequestGenericEnvelope(RequestGenericBody().apply { setOperation(RequestGenericModel(params)) })

    // Ws.asmx
    fun login(params: Map<String, Any?>) = envelope({ loginModel = it }, params)
    /**
     * Each builder is a one-line call to envelope; the XML element name comes from the
     * RequestGenericBody property it sets, not from the builder's own name.
     */
    fun esqueceuaSenha(params: Map<String, Any?>) = envelope({ forgotModel = it }, params)
    fun getMenu(params: Map<String, Any?>) = envelope({ menuModel = it }, params)
    fun gerarTokenValidacaoConta(params: Map<String, Any?>) = envelope({ generateAccountValidationToken = it }, params)
    fun validateAccountToken(params: Map<String, Any?>) = envelope({ validateAccountTokenModel = it }, params)
    fun getAtendimentoPreferencia(params: Map<String, Any?>) = envelope({ preferencesModel = it }, params)
    fun getFormaPagamento(params: Map<String, Any?>) = envelope({ paymentModel = it }, params)
    /**
     * The reply is read as EstimatedRate, whose CdTaximetroValorEstimado is later passed back
     * among the ride request parameters.
     */
    fun getTaximetroValorEstimado(params: Map<String, Any?>) = envelope({ estimatedRate = it }, params)
    fun getDetCorridaAutorizacao(params: Map<String, Any?>) = envelope({ getFormAutorizations = it }, params)
    fun getAutorizacaoParametro(params: Map<String, Any?>) = envelope({ getAuthorizationParameter = it }, params)
    /**
     * The reply is read as InProgressModel.
     */
    fun getCorridaEmAndamento(params: Map<String, Any?>) = envelope({ inProgressModel = it }, params)
    /**
     * SolicitationModel.solicitationData is a HashMap, so if it is passed here the parameter
     * elements go out in hash order, not in the order they were put.
     */
    fun registrarCorrida(params: Map<String, Any?>) = envelope({ requestRide = it }, params)
    fun loadMsgChat(params: Map<String, Any?>) = envelope({ msgChat = it }, params)
    fun getValidaContrato(params: Map<String, Any?>) = envelope({ validContract = it }, params)
    /**
     * Rows are read as ItemRatingModel, one row per option of each level.
     */
    fun getItemAvaliacao(params: Map<String, Any?>) = envelope({ getItemRating = it }, params)
    fun registraCorridaItemAvaliacao(params: Map<String, Any?>) = envelope({ registerRating = it }, params)
    fun getCorridaDetalhe(params: Map<String, Any?>) = envelope({ rideDetails = it }, params)
    /**
     * Rows are read as FavoritesModel.
     */
    fun listaCorridaFavorito(params: Map<String, Any?>) = envelope({ favoritesModel = it }, params)
    fun delPessoaCorridaFavorito(params: Map<String, Any?>) = envelope({ delFavorite = it }, params)
    fun salvarPessoaCorridaFavorito(params: Map<String, Any?>) = envelope({ saveFavorite = it }, params)
    /**
     * This builder and listaRCTodos both answer with NetworkModel rows, while getDetEmpresaTaxi
     * gives one company's NetworkDetails.
     */
    fun listaRCProximo(params: Map<String, Any?>) = envelope({ listRCNear = it }, params)
    fun listaRCTodos(params: Map<String, Any?>) = envelope({ listRCAll = it }, params)
    /**
     * Rows are read as HistoricModel.
     */
    fun listaCorridaAtividade(params: Map<String, Any?>) = envelope({ rideActivity = it }, params)
    fun getAtendimentoCategoria(params: Map<String, Any?>) = envelope({ categoryModel = it }, params)
    fun registraJBCon(params: Map<String, Any?>) = envelope({ registerJabberId = it }, params)
    /**
     * The reply is read as DataLogin.
     */
    fun carregaVariaveis(params: Map<String, Any?>) = envelope({ loginDataModel = it }, params)
    fun registraAcesso(params: Map<String, Any?>) = envelope({ registerAccess = it }, params)
    fun listaPessoaAutorizacao(params: Map<String, Any?>) = envelope({ autorizationsModel = it }, params)
    /**
     * Rows are read as CountryModel.
     */
    fun getListaPais(params: Map<String, Any?>) = envelope({ getCountries = it }, params)
    fun getLoadDadoPessoal(params: Map<String, Any?>) = envelope({ personalData = it }, params)
    fun salvarDadoPessoal(params: Map<String, Any?>) = envelope({ savePersonalData = it }, params)
    fun salvarImagemBanco(params: Map<String, Any?>) = envelope({ saveImageProfile = it }, params)
    fun alterarSenhaPortal(params: Map<String, Any?>) = envelope({ changePasswordPortal = it }, params)
    fun alterarSenhaAutorizacao(params: Map<String, Any?>) = envelope({ changePassword = it }, params)
    fun getDadosFaturacao(params: Map<String, Any?>) = envelope({ invoicingDataModel = it }, params)
    fun salvarDadosFaturacao(params: Map<String, Any?>) = envelope({ saveInvoicingDataModel = it }, params)
    /**
     * Rows are read as MessageModel, whose dsMensagem must be URL-decoded before it is shown as
     * HTML.
     */
    fun listaMensagem(params: Map<String, Any?>) = envelope({ listaMensagem = it }, params)
    fun listaCorridaConcluida(params: Map<String, Any?>) = envelope({ completedModel = it }, params)
    fun listaCorridaAgendada(params: Map<String, Any?>) = envelope({ scheduledRides = it }, params)
    fun listaCorridaSubAgendada(params: Map<String, Any?>) = envelope({ listSubScheduled = it }, params)
    fun registraAgendaCaronaCorrida(params: Map<String, Any?>) = envelope({ registerSharedSchedule = it }, params)
    fun loginAnonimo(params: Map<String, Any?>) = envelope({ loginAnonimoModel = it }, params)
    fun criaUsuario(params: Map<String, Any?>) = envelope({ registerModel = it }, params)
    fun reenviarEmailConfirmacao(params: Map<String, Any?>) = envelope({ confirmationModel = it }, params)
    fun listaCorridaEmAndamento(params: Map<String, Any?>) = envelope({ ridesModel = it }, params)
    /**
     * Rows are read as FieldsClassificatorModel, with one column label per row.
     */
    fun listaCampoClassificador(params: Map<String, Any?>) = envelope({ listClassficatorFields = it }, params)
    /**
     * This builder and registraEmbarqueRapido both answer with DriverByCodeModel, and only the
     * latter fills CdCorrida.
     */
    fun getMotoristaDetByCodigo(params: Map<String, Any?>) = envelope({ getMotoristaDetByCodigo = it }, params)
    fun registraEmbarqueRapido(params: Map<String, Any?>) = envelope({ registraEmbarqueRapido = it }, params)
    /**
     * Rows are read as SurveyModel, and each row carries one option plus the survey's question.
     */
    fun getEnquete(params: Map<String, Any?>) = envelope({ getEnquete = it }, params)
    fun setEnqueteRegistro(params: Map<String, Any?>) = envelope({ setEnqueteRegistro = it }, params)
    fun registraMsgApp(params: Map<String, Any?>) = envelope({ registerChatMsg = it }, params)
    fun getTipoCorridaCancelamento(params: Map<String, Any?>) = envelope({ cancelOptions = it }, params)
    fun corridaTrocaStatus(params: Map<String, Any?>) = envelope({ changeStatus = it }, params)
    fun getDetEmpresaTaxi(params: Map<String, Any?>) = envelope({ listRCDetails = it }, params)
    /**
     * Rows are read as SearchAuthorizedModel.
     */
    fun pesquisaAutorizado(params: Map<String, Any?>) = envelope({ searchAuthorizeds = it }, params)
    fun getTipoEnderecoPontoInteresse(params: Map<String, Any?>) = envelope({ getTipoEnderecoPontoInteresse = it }, params)
    fun getEnderecosPontoInteresse(params: Map<String, Any?>) = envelope({ getEnderecosPontoInteresse = it }, params)

    // WsConta.asmx
    fun excluirConta(params: Map<String, Any?>) = envelope({ excluirConta = it }, params)

    // WsCartaoCredito.asmx
    fun listaCartaoCredito(params: Map<String, Any?>) = envelope({ listCard = it }, params)
    fun registra(params: Map<String, Any?>) = envelope({ registerCard = it }, params)
    fun apaga(params: Map<String, Any?>) = envelope({ removeCard = it }, params)
    /**
     * Card rows with cdStatus 27 are the ones awaiting confirmation.
     */
    fun confirmaCartao(params: Map<String, Any?>) = envelope({ confirmCard = it }, params)

    // WsApp.asmx
    fun getVoucher(params: Map<String, Any?>) = envelope({ getVoucher = it }, params)
    fun getAPPParamIni(params: Map<String, Any?>) = envelope({ paramIniModel = it }, params)

    // WsTerminal.asmx
    fun reqMotoPosicao(params: Map<String, Any?>) = envelope({ reqMotoModel = it }, params)

    // WsRepositorio.asmx
    fun getGeocode(params: Map<String, Any?>) = envelope({ getGeocode = it }, params)
    /**
     * As with getGeocode, the result arrives as XML text inside the Result element and is read
     * here as GetGPDModel, so the reply is parsed twice.
     */
    fun getGPD(params: Map<String, Any?>) = envelope({ getGPD = it }, params)

    // WsAppMensagem.asmx
    fun retornoPosicaoPassageiro(params: Map<String, Any?>) = envelope({ returnPosPassenger = it }, params)

    // WsAtesto.asmx, WsPreAut.asmx and WsNFinalizado.asmx (GetLista on all three)
    fun getLista(params: Map<String, Any?>) = envelope({ getAttest = it }, params)
    /**
     * Rows are read as ReproveAttestModel.
     */
    fun getListaTipoAtestoReprova(params: Map<String, Any?>) = envelope({ getListReprove = it }, params)
    fun atestoAprova(params: Map<String, Any?>) = envelope({ approveAttest = it }, params)
    fun atestoReprova(params: Map<String, Any?>) = envelope({ attestReprove = it }, params)
    /**
     * Rows are read as ReprovePreAutModel.
     */
    fun getListaTipoDesaprovacao(params: Map<String, Any?>) = envelope({ getListReprovePreAut = it }, params)
    fun preAutAprova(params: Map<String, Any?>) = envelope({ preAutApprove = it }, params)
    fun preAutReprova(params: Map<String, Any?>) = envelope({ preAutReprove = it }, params)
}

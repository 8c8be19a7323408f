/*
 * Models the SOAP Body element of the XML requests. Each field stands for one operation element,
 * and all fields are typed RequestGenericModel and optional. A caller fills the field for the
 * operation it wants; the BaseInterfaceApi method that sends it selects the .asmx service. Simple
 * XML writes only non-null fields, so the name attributes tell the server which operation is
 * meant. Neither the Java field names nor the shared type play any part in that.
 */
package net.midemex.request.generic;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML can read this class from XML that contains elements it has
 * no field for, without failing.
 */
@Root(name = "soap:Body", strict = false)
public class RequestGenericBody {

    //SERVIÇO WEBSERVICE
    @Element(required = false, name = "ReqMotoPosicao")
    public RequestGenericModel reqMotoModel;

    /**
     * Field names and element names differ throughout this class; here listRCDetails writes
     * GetDetEmpresaTaxi. To match a server operation, search by the name attribute.
     */
    @Element(required = false, name = "GetDetEmpresaTaxi")
    public RequestGenericModel listRCDetails;

    @Element(required = false, name = "RegistraCorridaItemAvaliacao")
    public RequestGenericModel registerRating;

    @Element(required = false, name = "GetItemAvaliacao")
    public RequestGenericModel getItemRating;

    /**
     * CarregaVariaveis, Login and GetLoginAPP are separate elements on separate fields. Every
     * non-null field is written, so setting more than one of them puts several operation elements
     * into one body.
     */
    @Element(required = false, name = "CarregaVariaveis")
    public RequestGenericModel loginDataModel;

    @Element(required = false, name = "GetLoginAPP")
    public RequestGenericModel loginApp;

    @Element(required = false, name = "GetGPD")
    public RequestGenericModel getGPD;

    @Element(required = false, name = "SetGPD ")
    public RequestGenericModel setGPD;

    @Element(required = false, name = "GetEnquete ")
    public RequestGenericModel getEnquete;

    @Element(required = false, name = "SetEnqueteRegistro ")
    public RequestGenericModel setEnqueteRegistro;

    @Element(required = false, name = "Login")
    public RequestGenericModel loginModel;

    @Element(required = false, name = "EsqueceuaSenha")
    public RequestGenericModel forgotModel;

    @Element(required = false, name = "SalvarImagemBanco")
    public RequestGenericModel saveImageProfile;

    @Element(required = false, name = "GetLoadDadoPessoal")
    public RequestGenericModel personalData;

    @Element(required = false, name = "GetListaPais")
    public RequestGenericModel getCountries;

    @Element(required = false, name = "SalvarDadoPessoal")
    public RequestGenericModel savePersonalData;

    /**
     * Validating an account token and generating one, below, are separate elements, so each is its
     * own request.
     */
    @Element(required = false, name = "ValidarTokenConta")
    public RequestGenericModel validateAccountTokenModel;

    @Element(required = false, name = "GerarTokenValidacaoConta")
    public RequestGenericModel generateAccountValidationToken;

    @Element(required = false, name = "RegistraAcesso")
    public RequestGenericModel registerAccess;

    //CARTÃO DE CRÉDITO
    @Element(required = false, name = "ListaCartaoCredito")
    public RequestGenericModel listCard;

    /**
     * Apaga, Registra and GetLista carry no subject in the element name itself. Within this class,
     * only the field names removeCard, registerCard and getAttest tell them apart by purpose.
     */
    @Element(required = false, name = "Apaga")
    public RequestGenericModel removeCard;

    @Element(required = false, name = "AtualizarDadosCartao")
    public RequestGenericModel updateCreditCardData;

    @Element(required = false, name = "Registra")
    public RequestGenericModel registerCard;

    @Element(required = false, name = "GetLista")
    public RequestGenericModel getAttest;

    /**
     * This list of rejection types is distinct from GetListaTipoAtestoReprova further down. They
     * are filled through getListReprovePreAut and getListReprove respectively.
     */
    @Element(required = false, name = "GetListaTipoDesaprovacao")
    public RequestGenericModel getListReprovePreAut;

    @Element(required = false, name = "MsgRetornoPosPassageiro")
    public RequestGenericModel returnPosPassenger;

    @Element(required = false, name = "MsgRetornoPermissaoPosPassageiro")
    public RequestGenericModel returnPermissionPosPassenger;

    @Element(required = false, name = "GetAPPParamIni")
    public RequestGenericModel paramIniModel;

    @Element(required = false, name = "RegistraEmbarqueRapido")
    public RequestGenericModel registraEmbarqueRapido;

    @Element(required = false, name = "GetListaTipoAtestoReprova")
    public RequestGenericModel getListReprove;

    //ATESTO
    @Element(required = false, name = "AtestoAprova")
    public RequestGenericModel approveAttest;

    /**
     * Approving and rejecting are separate elements, AtestoAprova and AtestoReprova, rather than
     * one element with a flag. The same holds for the PreAut pair below.
     */
    @Element(required = false, name = "AtestoReprova")
    public RequestGenericModel attestReprove;

    @Element(required = false, name = "PreAutAprova")
    public RequestGenericModel preAutApprove;

    /**
     * PreAutReprova pairs with getListReprovePreAut in the same way that AtestoReprova pairs with
     * getListReprove.
     */
    @Element(required = false, name = "PreAutReprova")
    public RequestGenericModel preAutReprove;

    //PESQUISA AUTORIZADO
    @Element(required = false, name = "PesquisaAutorizado")
    public RequestGenericModel searchAuthorizeds;

    //PESQUISA AUTORIZAÇÔES
    @Element(required = false, name = "ListaPessoaAutorizacao")
    public RequestGenericModel autorizationsModel;

    /**
     * ListaRCTodos and ListaRCProximo fill separate fields, listRCAll and listRCNear. The variant
     * is chosen by which field is set, not by a parameter.
     */
    @Element(required = false, name = "ListaRCTodos")
    public RequestGenericModel listRCAll;

    @Element(required = false, name = "ListaRCProximo")
    public RequestGenericModel listRCNear;

    //GET ENDEREÇO
    @Element(required = false, name = "GetGeocode")
    public RequestGenericModel getGeocode;

    //PERFIL
    @Element(required = false, name = "GetValidaContrato")
    public RequestGenericModel validContract;

    @Element(required = false, name = "RegistraJBCon")
    public RequestGenericModel registerJabberId;

    @Element(required = false, name = "ReenviarEmailConfirmacao")
    public RequestGenericModel confirmationModel;

    @Element(required = false, name = "RegistraAgendaCaronaCorrida")
    public RequestGenericModel registerSharedSchedule;

    //PRE ORDER / PEDIR CORRIDA
    @Element(required = false, name = "GetVoucher")
    public RequestGenericModel getVoucher;

    /**
     * This is the XML form of anonymous login. The JSON passenger API has its own
     * Auth/LoginAnonimo route, which takes UsuarioLoginAnonimoRequest instead.
     */
    @Element(required = false, name = "LoginAnonimo")
    public RequestGenericModel loginAnonimoModel;

    @Element(required = false, name = "RegistraMsgApp")
    public RequestGenericModel registerChatMsg;

    @Element(required = false, name = "LoadMsgChat")
    public RequestGenericModel msgChat;

    @Element(required = false, name = "GetTaximetroValorEstimado")
    public RequestGenericModel estimatedRate;

    @Element(required = false, name = "ListaCorridaSubAgendada")
    public RequestGenericModel listSubScheduled;

    //LISTA ATIVIDADE
    @Element(required = false, name = "ListaCorridaAtividade")
    public RequestGenericModel rideActivity;

    @Element(required = false, name = "GetCorridaEmAndamento")
    public RequestGenericModel inProgressModel;

    @Element(required = false, name = "ListaCorridaEmAndamento")
    public RequestGenericModel ridesModel;

    @Element(required = false, name = "GetCorridaDetalhe")
    public RequestGenericModel rideDetails;

    //PROGRAMAR RÁDIO TAXI
    @Element(required = false, name = "ListaCorridaAgendada")
    public RequestGenericModel scheduledRides;

    @Element(required = false, name = "GetMenu")
    public RequestGenericModel menuModel;

    /**
     * CriaUsuario creates a user through the XML services. BaseInterfaceWsAppPassageiroApi offers
     * reqUsuarioNovo for the same kind of action, using a different request type.
     */
    @Element(required = false, name = "CriaUsuario")
    public RequestGenericModel registerModel;

    @Element(required = false, name = "GetAtendimentoPreferencia")
    public RequestGenericModel preferencesModel;

    @Element(required = false, name = "ListaCorridaFavorito")
    public RequestGenericModel favoritesModel;

    /**
     * Saving and deleting a favourite are separate elements. Together with ListaCorridaFavorito
     * above, they give three distinct operations on favourites.
     */
    @Element(required = false, name = "SalvarPessoaCorridaFavorito")
    public RequestGenericModel saveFavorite;

    @Element(required = false, name = "DelPessoaCorridaFavorito")
    public RequestGenericModel delFavorite;

    @Element(required = false, name = "GetAtendimentoCategoria")
    public RequestGenericModel categoryModel;

    @Element(required = false, name = "ListaCampoClassificador")
    public RequestGenericModel listClassficatorFields;

    @Element(required = false, name = "ListaAutorizadoClassificador")
    public RequestGenericModel listClassificator;

    @Element(required = false, name = "ListaCorridaConcluida")
    public RequestGenericModel completedModel;

    @Element(required = false, name = "ConfirmaCartao")
    public RequestGenericModel confirmCard;

    //PERFIL - DADOS FATURAÇÃO
    @Element(required = false, name = "GetDadosFaturacao")
    public RequestGenericModel invoicingDataModel;

    @Element(required = false, name = "SalvarDadosFaturacao")
    public RequestGenericModel saveInvoicingDataModel;

    //PEDIR CORRIDA - OPCIONAIS
    @Element(required = false, name = "GetAutorizacaoParametro")
    public RequestGenericModel getAuthorizationParameter;

    //CONFIRMAÇÃO CARTÃO
    @Element(required = false, name = "GetFormaPagamento")
    public RequestGenericModel paymentModel;

    //OPÇÕES DE CANCELAMENTO
    @Element(required = false, name = "GetTipoCorridaCancelamento")
    public RequestGenericModel cancelOptions;

    //SOLICITAR CORRIDA
    @Element(required = false, name = "GetDetCorridaAutorizacao")
    public RequestGenericModel getFormAutorizations;

    /**
     * The ride request is sent as RegistrarCorrida. Its authorisation form comes from the separate
     * GetDetCorridaAutorizacao element just above.
     */
    @Element(required = false, name = "RegistrarCorrida")
    public RequestGenericModel requestRide;

    //AUTORIZAÇÕES
    @Element(required = false, name = "GetMotoristaDetByCodigo")
    public RequestGenericModel getMotoristaDetByCodigo;

    //DEMANDA CALCULADA
    @Element(required = false, name = "GetTipoEnderecoPontoInteresse")
    public RequestGenericModel getTipoEnderecoPontoInteresse;

    @Element(required = false, name = "GetEnderecosPontoInteresse")
    public RequestGenericModel getEnderecosPontoInteresse;

    //CORRIDA EM ANDAMENTO / AVALIAÇÃO JÁ REALIZADAS
    @Element(required = false, name = "CorridaTrocaStatus")
    public RequestGenericModel changeStatus;

    //LISTA CAMPOS CORRIDA
    @Element(required = false, name = "GetListaPessoaCampoListagemCorrida")
    public RequestGenericModel getListRideFields;

    //ALTERAR SENHA PORTAL
    @Element(required = false, name = "AlterarSenhaPortal")
    public RequestGenericModel changePasswordPortal;

    /**
     * ExcluirConta is the XML route for deleting an account. The JSON passenger API exposes DELETE
     * Usuario/{idUsuario} through a different service and takes only the user id.
     */
    @Element(required = false, name = "ExcluirConta")
    public RequestGenericModel excluirConta;

    //ALTERAR SENHA AUTORIZAÇÃO
    @Element(required = false, name = "AlterarSenhaAutorizacao")
    public RequestGenericModel changePassword;

    //MENSAGENS
    @Element(required = false, name = "ListaMensagem")
    public RequestGenericModel listaMensagem;
}

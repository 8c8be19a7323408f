/*
 * Maps the Body element of a SOAP-style XML reply onto a Java object through the Simple XML
 * framework, which fills fields by matching element names. Every field holds one operation's
 * response wrapper, keyed by that operation's "...Response" element name, and all of them share
 * the type GenericResponseModel. The wrapper then carries the matching "...Result" payload. A
 * caller deserializes the Body, reads the field for the operation it called, and then reads the
 * matching result field on the GenericResponseModel. Any wrapper whose element is missing from the
 * XML is left null.
 */
package net.midemex.response.generic;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Setting strict to false lets Simple XML skip child elements, attributes and namespace
 * declarations that no field maps to. Without it, a reply holding any element not listed below
 * would fail to deserialize.
 */
@Root(name = "Body", strict = false)
public class GenericResponseBody {
	
	/**
	 * With required set to false, a reply that lacks this element still parses and the field stays
	 * null. Each field below follows the same rule, so callers must null-check the wrapper before
	 * reading its result field.
	 */
	@Element(name = "GetListaPaisResponse", required = false)
	public GenericResponseModel getCountriesResponse;
	
	/**
	 * The generic element name GetListaResponse is bound to getAttestResponse. Its payload is read
	 * from GetListaResult into a list of AttestModel, so a reply from a different "GetLista"
	 * operation with another shape would not map here.
	 */
	@Element(name = "GetListaResponse", required = false)
	public GenericResponseModel getAttestResponse;
	
	@Element(name = "ExcluirContaResponse", required = false)
	public GenericResponseModel excluirContaResponse;
	
	@Element(name = "GetLoginAPPResponse", required = false)
	public GenericResponseModel loginAppResponse;
	
	@Element(name = "LoginAnonimoResponse", required = false)
	public GenericResponseModel loginAnonymousResponse;
	
	@Element(name = "GetItemAvaliacaoResponse", required = false)
	public GenericResponseModel getItemRatingResponse;
	
	/**
	 * The field name is spelled getAuthotizationParameterResponse, and Java references must use
	 * that spelling. Binding depends only on the element name string, so the payload lands in
	 * authorizationParameterResult as a single AuthorizationParameter object.
	 */
	@Element(name = "GetAutorizacaoParametroResponse", required = false)
	public GenericResponseModel getAuthotizationParameterResponse;
		
	@Element(name = "GetTipoEnderecoPontoInteresseResponse", required = false)
	public GenericResponseModel getTipoEnderecoPontoInteresseResponse;
	
	@Element(name = "ListaPessoaAutorizacaoResponse", required = false)
	public GenericResponseModel autorizationsResponse;
	
	@Element(name = "GetDetCorridaAutorizacaoResponse", required = false)
	public GenericResponseModel getFormAutorizationsResponse;
	
	@Element(name = "GetGeocodeResponse", required = false)
	public GenericResponseModel getGeocodeResponse;
	
	@Element(name = "GetEnderecosPontoInteresseResponse", required = false)
	public GenericResponseModel getEnderecosPontoInteresseResponse;
	
	@Element(name = "GetGPDResponse", required = false)
	public GenericResponseModel getGPDResponse;
	
	@Element(name = "SetGPDResponse", required = false)
	public GenericResponseModel setGPDResponse;
	
	@Element(name = "ListaCampoClassificadorResponse", required = false)
	public GenericResponseModel listFieldsResponse;
	
	@Element(name = "ListaAutorizadoClassificadorResponse", required = false)
	public GenericResponseModel listClassificatorResponse;
	
	@Element(name = "ListaRCProximoResponse", required = false)
	public GenericResponseModel listRCNearResponse;
	
	@Element(name = "ListaRCTodosResponse", required = false)
	public GenericResponseModel listRCAllResponse;
	
	@Element(name = "AtualizarDadosCartaoResponse", required = false)
	public GenericResponseModel updateCreditCardDataResponse;
	
	@Element(name = "ValidarTokenContaResponse", required = false)
	public GenericResponseModel validateAccountTokenResponse;
	
	@Element(name = "PesquisaAutorizadoResponse", required = false)
	public GenericResponseModel searchAuthorizedsResponse;
	
	@Element(name = "DelPessoaCorridaFavoritoResponse", required = false)
	public GenericResponseModel delFavoriteResponse;
	
	@Element(name = "GetVoucherResponse", required = false)
	public GenericResponseModel getVoucherResponse;
	
	/**
	 * The field name does not echo the element name GetDetEmpresaTaxiResponse. Only the string in
	 * the annotation decides which XML element fills it, and the payload is read into
	 * listRCDetailsResult as a NetworkDetails object.
	 */
	@Element(name = "GetDetEmpresaTaxiResponse", required = false)
	public GenericResponseModel listRCDetailsResponse;
	
	@Element(name = "ListaCorridaFavoritoResponse", required = false)
	public GenericResponseModel favoritesResponse;
	
	@Element(name = "ListaCartaoCreditoResponse", required = false)
	public GenericResponseModel listCardResponse;
	
	/**
	 * This operation and RegistraEmbarqueRapido on the next field both decode their payloads into
	 * DriverByCodeModel. The reader of either one therefore sees the same shape.
	 */
	@Element(name = "GetMotoristaDetByCodigoResponse", required = false)
	public GenericResponseModel getMotoristaDetByCodigoResponse;
	
	@Element(name = "RegistraEmbarqueRapidoResponse", required = false)
	public GenericResponseModel registraEmbarqueRapidoResponse;
	
	@Element(name = "GetLoadDadoPessoalResponse", required = false)
	public GenericResponseModel personalDataResponse;
	
	@Element(name = "SalvarDadoPessoalResponse", required = false)
	public GenericResponseModel savePersonalDataResponse;
	
	@Element(name = "SalvarImagemBancoResponse", required = false)
	public GenericResponseModel saveImageProfileResponse;
	
	@Element(name = "RegistraCorridaItemAvaliacaoResponse", required = false)
	public GenericResponseModel registerRatingResponse;
	
	@Element(name = "SetEnqueteRegistroResponse", required = false)
	public GenericResponseModel setEnqueteRegistroResponse;
	
	@Element(name = "SalvarDadosFaturacaoResponse", required = false)
	public GenericResponseModel saveInvoicingDataResponse;
	
	@Element(name = "GetDadosFaturacaoResponse", required = false)
	public GenericResponseModel invoicingDataResponse;
	
	@Element(name = "GetListaTipoDesaprovacaoResponse", required = false)
	public GenericResponseModel getListReprovePreAutResponse;
	
	@Element(name = "GetListaTipoAtestoReprovaResponse", required = false)
	public GenericResponseModel getListAttestReproveResponse;
	
	@Element(name = "AtestoReprovaResponse", required = false)
	public GenericResponseModel attestReproveResponse;
	
	@Element(name = "AtestoAprovaResponse", required = false)
	public GenericResponseModel approveAttestResponse;
	
	@Element(name = "GetAtendimentoCategoriaResponse", required = false)
	public GenericResponseModel categoryResponse;

	@Element(name = "GetAtendimentoPreferenciaResponse", required = false)
	public GenericResponseModel preferenceResponse;

	@Element(name = "GetTaximetroValorEstimadoResponse", required = false)
	public GenericResponseModel estimatedRateResponse;
	
	@Element(name = "GetCorridaEmAndamentoResponse", required = false)
	public GenericResponseModel inProgressResponse;

	@Element(name = "GetFormaPagamentoResponse", required = false)
	public GenericResponseModel paymentResponse;
	
	@Element(name = "RegistrarCorridaResponse", required = false)
	public GenericResponseModel requestRideResponse;
	
	@Element(name = "MsgRetornoPosPassageiroResponse", required = false)
	public GenericResponseModel returnPosPassengerResponse;

	@Element(name = "MsgRetornoPermissaoPosPassageiroResponse", required = false)
	public GenericResponseModel returnPermissionPosPassengerResponse;

	@Element(name = "GetCorridaDetalheResponse", required = false)
	public GenericResponseModel rideDetailsResponse;
	
	@Element(name = "ListaCorridaEmAndamentoResponse", required = false)
	public GenericResponseModel ridesResponse;

	@Element(name = "ListaCorridaAtividadeResponse", required = false)
	public GenericResponseModel rideActivityResponse;
	
	@Element(name = "GetListaPessoaCampoListagemCorridaResponse", required = false)
	public GenericResponseModel getListRideFieldsResponse;
	
	@Element(name = "PreAutAprovaResponse", required = false)
	public GenericResponseModel preAutApproveResponse;
	
	@Element(name = "PreAutReprovaResponse", required = false)
	public GenericResponseModel preAutReproveResponse;
	
	@Element(name = "ListaMensagemResponse", required = false)
	public GenericResponseModel listaMensagemResponse;

	@Element(name = "GetEnqueteResponse", required = false)
	public GenericResponseModel getEnqueteResponse;

	/**
	 * ReqMotoPosicaoResponse fills vehicleResponse. Its result field in GenericResponseModel is
	 * named ReqMotoPosicaoResult, with a capital R, and holds a single Vehicle.
	 */
	@Element(name = "ReqMotoPosicaoResponse", required = false)
	public GenericResponseModel vehicleResponse;
	
	@Element(name = "GetMenuResponse", required = false)
	public GenericResponseModel menuResponse;
	
	@Element(name = "LoadMsgChatResponse", required = false)
	public GenericResponseModel msgChatResponse;
	
	@Element(name = "RegistraMsgAppResponse", required = false)
	public GenericResponseModel registerChatMsgResponse;
	
	/**
	 * The payload of GetAPPParamIniResponse is read into paramResult as ParamIni, and the payload
	 * of CarregaVariaveisResponse on the next field is read into loginDataResult as DataLogin.
	 */
	@Element(name = "GetAPPParamIniResponse", required = false)
	public GenericResponseModel paramIniResponseModel;
	
	@Element(name = "CarregaVariaveisResponse", required = false)
	public GenericResponseModel loginDataResponse;
	
	@Element(name = "ListaCorridaConcluidaResponse", required = false)
	public GenericResponseModel completedResponse;
	
	@Element(name = "ListaCorridaAgendadaResponse", required = false)
	public GenericResponseModel scheduledRidesResponse;
	
	@Element(name = "RegistraAgendaCaronaCorridaResponse", required = false)
	public GenericResponseModel registerSharedScheduleResponse;
	
	@Element(name = "LoginResponse", required = false)
	public GenericResponseModel loginResponse;
	
	@Element(name = "CriaUsuarioResponse", required = false)
	public GenericResponseModel registerResponseModel;
	
	@Element(name = "SalvarPessoaCorridaFavoritoResponse", required = false)
	public GenericResponseModel saveFavoriteResponse;
	
	@Element(name = "RegistraJBConResponse", required = false)
	public GenericResponseModel registerIdResponse;
	
	@Element(name = "CorridaTrocaStatusResponse", required = false)
	public GenericResponseModel changeStatusResponse;
	
	@Element(name = "GerarTokenValidacaoContaResponse", required = false)
	public GenericResponseModel generateAccountValidationTokenResponse;
	
	@Element(name = "AlterarSenhaAutorizacaoResponse", required = false)
	public GenericResponseModel changePasswordResponse;
	
	@Element(name = "AlterarSenhaPortalResponse", required = false)
	public GenericResponseModel changePasswordPortalResponse;

	@Element(name = "ListaCorridaSubAgendadaResponse", required = false)
	public GenericResponseModel listSubScheduledResponse;
	
	@Element(name = "ReenviarEmailConfirmacaoResponse", required = false)
	public GenericResponseModel confirmationResponseModel;
	
	@Element(name = "EsqueceuaSenhaResponse", required = false)
	public GenericResponseModel forgotResponseModel;
	
	@Element(name = "ConfirmaCartaoResponse", required = false)
	public GenericResponseModel confirmCardResponse;
	
	/**
	 * RegistraResponse and ApagaResponse are short generic element names bound to card save and
	 * card removal. Renaming these Java fields only affects Java references, but editing the name
	 * strings changes which XML elements they match, and a non-matching wrapper would silently
	 * stay null.
	 */
	@Element(name = "RegistraResponse", required = false)
	public GenericResponseModel saveCardResponse;
	
	@Element(name = "ApagaResponse", required = false)
	public GenericResponseModel removeCardResponse;
	
	@Element(name = "GetTipoCorridaCancelamentoResponse", required = false)
	public GenericResponseModel cancelOptionsResponse;
	
	@Element(name = "RegistraAcessoResponse", required = false)
	public GenericResponseModel registerAccessResponse;
	
	/**
	 * To support a new operation, add a field here whose name string equals the reply's
	 * "...Response" element. Then add a result field in GenericResponseModel whose name string
	 * equals the "...Result" element inside it; otherwise the wrapper parses but its payload stays
	 * null.
	 */
	@Element(name = "GetValidaContratoResponse", required = false)
	public GenericResponseModel validContractResponse;
	
}

/*
 * Holds the payload of one operation's response wrapper, with a separate field for every known
 * "...Result" element. Simple XML fills only the field whose annotation name matches the child
 * element present, so a parsed instance carries the result of the operation it came from and
 * leaves the rest null. Fields annotated @ElementList read a wrapper element of repeated entries
 * into an ArrayList of the given model type. Fields annotated @Element read one child into a
 * single object or a String, and many operations without their own payload type share
 * GenericModel.
 */
package net.midemex.response.generic;

import java.util.ArrayList;

import net.midemex.model.AttestModel;
import net.midemex.model.AuthorizationParameter;
import net.midemex.model.AutorizationsModel;
import net.midemex.model.CancelOptionsModel;
import net.midemex.model.Category;
import net.midemex.model.ChatModel;
import net.midemex.model.CountryModel;
import net.midemex.model.CreditCardModel;
import net.midemex.model.DataLogin;
import net.midemex.model.DriverByCodeModel;
import net.midemex.model.EstimatedRate;
import net.midemex.model.FavoritesModel;
import net.midemex.model.FieldsClassificatorModel;
import net.midemex.model.FormAuthorization;
import net.midemex.model.GenericModel;
import net.midemex.model.GetVoucherModel;
import net.midemex.model.HistoricModel;
import net.midemex.model.InProgressModel;
import net.midemex.model.InvoicingDataModel;
import net.midemex.model.ItemRatingModel;
import net.midemex.model.LoginAppModel;
import net.midemex.model.MenuModel;
import net.midemex.model.MessageModel;
import net.midemex.model.NetworkDetails;
import net.midemex.model.NetworkModel;
import net.midemex.model.ParamIni;
import net.midemex.model.PaymentMethod;
import net.midemex.model.PersonalDataModel;
import net.midemex.model.PointInterestAddressModel;
import net.midemex.model.PointInterestAddressTypeModel;
import net.midemex.model.PreferenceModel;
import net.midemex.model.ReproveAttestModel;
import net.midemex.model.ReprovePreAutModel;
import net.midemex.model.RideDetailModel;
import net.midemex.model.RideFieldsClassModel;
import net.midemex.model.RidesModel;
import net.midemex.model.SearchAuthorizedModel;
import net.midemex.model.SubScheduledModel;
import net.midemex.model.SurveyModel;
import net.midemex.model.Vehicle;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GenericResponseModel {
	
	@ElementList(name = "GetListaPaisResult", required = false)
	public ArrayList<CountryModel> getCountriesResult;
	
	@ElementList(name = "GetListaResult", required = false)
	public ArrayList<AttestModel> getAttestResult;
	
	@ElementList(name = "GetItemAvaliacaoResult", required = false)
	public ArrayList<ItemRatingModel> getItemRatingResult;
	
	@ElementList(name = "GetTipoEnderecoPontoInteresseResult", required = false)
	public ArrayList<PointInterestAddressTypeModel> getTipoEnderecoPontoInteresseResult;
	
	@Element(name = "GetAutorizacaoParametroResult", required = false)
	public AuthorizationParameter authorizationParameterResult;
	
	@ElementList(name = "ListaPessoaAutorizacaoResult", required = false)
	public ArrayList<AutorizationsModel> autorizationsResult;
	
	@ElementList(name = "GetDetCorridaAutorizacaoResult", required = false)
	public ArrayList<FormAuthorization> getFormAutorizationsResult;
	
	/**
	 * GetGeocodeResult, GetGPDResult and SetGPDResult are bound to plain Strings, so the element
	 * text is stored exactly as received. Any further structure inside it has to be parsed by the
	 * caller.
	 */
	@Element(name = "GetGeocodeResult", required = false)
	public String getGeocodeResult;
	
	@Element(name = "GetGPDResult", required = false)
	public String getGPDResult;
	
	@Element(name = "SetGPDResult", required = false)
	public String setGPDResult;
	
	@ElementList(name = "ListaCampoClassificadorResult", required = false)
	public ArrayList<FieldsClassificatorModel> listFieldsResult;
	
	/**
	 * ListaAutorizadoClassificadorResult uses the same entry type, FormAuthorization, as
	 * GetDetCorridaAutorizacaoResult above. Changes to that model therefore affect both
	 * operations.
	 */
	@ElementList(name = "ListaAutorizadoClassificadorResult", required = false)
	public ArrayList<FormAuthorization> listClassificatorResult;
	
	/**
	 * The nearby and all-items listings both decode into NetworkModel entries. The single-item
	 * detail reply decodes into NetworkDetails further down.
	 */
	@ElementList(name = "ListaRCProximoResult", required = false)
	public ArrayList<NetworkModel> listRCNearResult;
	
	@ElementList(name = "ListaRCTodosResult", required = false)
	public ArrayList<NetworkModel> listRCAllResult;
	
	@ElementList(name = "PesquisaAutorizadoResult", required = false)
	public ArrayList<SearchAuthorizedModel> searchAuthorizedsResult;

	@ElementList(name = "GetMenuResult", required = false)
	public ArrayList<MenuModel> menuResult;
	
	@ElementList(name = "LoadMsgChatResult", required = false)
	public ArrayList<ChatModel> chatMsgResult;
	
	@ElementList(name = "ListaCorridaSubAgendadaResult", required = false)
	public ArrayList<SubScheduledModel> listSubScheduledResult;
	
	@ElementList(name = "GetAtendimentoPreferenciaResult", required = false)
	public ArrayList<PreferenceModel> preferenceResult;
	
	@ElementList(name = "GetFormaPagamentoResult", required = false)
	public ArrayList<PaymentMethod> paymentsResult;
	
	/**
	 * Completed, scheduled and in-progress ride listings all read RidesModel entries, so one model
	 * change reaches all three lists. A single in-progress ride is read separately as
	 * InProgressModel.
	 */
	@ElementList(name = "ListaCorridaConcluidaResult", required = false)
	public ArrayList<RidesModel> completedResult;
	
	@ElementList(name = "ListaCorridaAgendadaResult", required = false)
	public ArrayList<RidesModel> scheduledRidesResult;
	
	@ElementList(name = "ListaCartaoCreditoResult", required = false)
	public ArrayList<CreditCardModel> listCardResult;
	
	@ElementList(name = "ListaCorridaFavoritoResult", required = false)
	public ArrayList<FavoritesModel> favoritesResult;
	
	@ElementList(name = "ListaCorridaEmAndamentoResult", required = false)
	public ArrayList<RidesModel> ridesResult;
	
	@ElementList(name = "GetListaPessoaCampoListagemCorridaResult", required = false)
	public ArrayList<RideFieldsClassModel> getListRideFieldsResult;
	
	@ElementList(name = "ListaCorridaAtividadeResult", required = false)
	public ArrayList<HistoricModel> rideActivityResult;
	
	@ElementList(name = "GetAtendimentoCategoriaResult", required = false)
	public ArrayList<Category> getAtendimentoCategoriaResult;
	
	@ElementList(name = "GetTipoCorridaCancelamentoResult", required = false)
	public ArrayList<CancelOptionsModel> cancelOptionsResult;
	
	@ElementList(name = "ListaMensagemResult", required = false)
	public ArrayList<MessageModel> listaMensagemResult;
	
	@ElementList(name = "GetEnqueteResult", required = false)
	public ArrayList<SurveyModel> getEnqueteResult;

	@ElementList(name = "GetListaTipoDesaprovacaoResult", required = false)
	public ArrayList<ReprovePreAutModel> getListReprovePreAutResult;

	@ElementList(name = "GetListaTipoAtestoReprovaResult", required = false)
	public ArrayList<ReproveAttestModel> getListAttestReproveResult;
	
	@ElementList(name = "GetEnderecosPontoInteresseResult", required = false)
	public ArrayList<PointInterestAddressModel> getEnderecosPontoInteresseResult;
	
	@Element(name = "GetVoucherResult", required = false)
	public GetVoucherModel getVoucherResult;
	
	/**
	 * GenericModel is the shared payload type for every operation below that returns no dedicated
	 * model, such as account deletion, login, card confirmation and the approve and reject
	 * actions. Callers distinguish them only by which field is non-null.
	 */
	@Element(name = "ExcluirContaResult", required = false)
	public GenericModel excluirContaResult;
	
	/**
	 * The field name ReqMotoPosicaoResult starts with an uppercase letter, unlike the other
	 * fields, and Java code must reference it with that exact spelling.
	 */
	@Element(name = "ReqMotoPosicaoResult", required = false)
	public Vehicle ReqMotoPosicaoResult;
	
	@Element(name = "GetLoginAPPResult", required = false)
	public LoginAppModel loginAppResult;
	
	@Element(name = "GetLoadDadoPessoalResult", required = false)
	public PersonalDataModel personalDataResult;
	
	@Element(name = "GetDadosFaturacaoResult", required = false)
	public InvoicingDataModel invoicingDataResult;
	
	@Element(name = "DelPessoaCorridaFavoritoResult", required = false)
	public GenericModel delFavoriteResult;
	
	@Element(name = "SalvarDadosFaturacaoResult", required = false)
	public GenericModel saveInvoicingDataResult;
	
	/**
	 * GetMotoristaDetByCodigoResult and RegistraEmbarqueRapidoResult both decode into
	 * DriverByCodeModel, so the two results are read through the same type.
	 */
	@Element(name = "GetMotoristaDetByCodigoResult", required = false)
	public DriverByCodeModel getMotoristaDetByCodigoResult;
	
	@Element(name = "RegistraEmbarqueRapidoResult", required = false)
	public DriverByCodeModel registraEmbarqueRapidoResult;
	
	@Element(name = "SalvarPessoaCorridaFavoritoResult", required = false)
	public GenericModel saveFavoriteResult;

	@Element(name = "AlterarSenhaAutorizacaoResult", required = false)
	public GenericModel changePasswordResult;
	
	@Element(name = "MsgRetornoPosPassageiroResult", required = false)
	public GenericModel returnPosPassengerResult;
	
	@Element(name = "MsgRetornoPermissaoPosPassageiroResult", required = false)
	public GenericModel returnPermissionPosPassengerResult;
	
	@Element(name = "GerarTokenValidacaoContaResult", required = false)
	public GenericModel generateAccountValidationTokenResult;
	
	@Element(name = "ValidarTokenContaResult", required = false)
	public GenericModel validateAccountTokenResult;
	
	@Element(name = "GetCorridaDetalheResult", required = false)
	public RideDetailModel rideDetailsResult;
	
	@Element(name = "LoginAnonimoResult", required = false)
	public GenericModel loginAnonimoResult;
	
	@Element(name = "SetEnqueteRegistroResult", required = false)
	public GenericModel setEnqueteRegistroResult;
	
	@Element(name = "GetTaximetroValorEstimadoResult", required = false)
	public EstimatedRate estimatedRateResult;
	
	@Element(name = "SalvarImagemBancoResult", required = false)
	public GenericModel saveImageProfileResult;
	
	@Element(name = "AtualizarDadosCartaoResult", required = false)
	public GenericModel updateCreditCardDataResult;
	
	@Element(name = "RegistraCorridaItemAvaliacaoResult", required = false)
	public GenericModel registerRatingResult;
	
	@Element(name = "SalvarDadoPessoalResult", required = false)
	public GenericModel savePersonalDataResult;
	
	@Element(name = "GetDetEmpresaTaxiResult", required = false)
	public NetworkDetails listRCDetailsResult;
	
	@Element(name = "ApagaResult", required = false)
	public GenericModel removeCardResult;
	
	@Element(name = "GetCorridaEmAndamentoResult", required = false)
	public InProgressModel inProgressResult;
	
	@Element(name = "CorridaTrocaStatusResult", required = false)
	public GenericModel changeStatusResult;
	
	@Element(name = "RegistraAgendaCaronaCorridaResult", required = false)
	public GenericModel registerSharedScheduleResult;
	
	@Element(name = "RegistrarCorridaResult", required = false)
	public GenericModel requestRideResult;
	
	/**
	 * ParamIni is the type filled from GetAPPParamIniResult, and DataLogin, on the next field, is
	 * the type filled from CarregaVariaveisResult.
	 */
	@Element(name = "GetAPPParamIniResult", required = false)
	public ParamIni paramResult;
	
	@Element(name = "CarregaVariaveisResult", required = false)
	public DataLogin loginDataResult;
	
	@Element(name = "LoginResult", required = false)
	public GenericModel loginResult;
	
	@Element(name = "CriaUsuarioResult", required = false)
	public GenericModel registerResult;
	
	@Element(name = "RegistraJBConResult", required = false)
	public GenericModel registerIdResult;
	
	@Element(name = "RegistraMsgAppResult", required = false)
	public GenericModel registerChatMsgResult;
	
	@Element(name = "ConfirmaCartaoResult", required = false)
	public GenericModel confirmCardResult;
	
	@Element(name = "RegistraAcessoResult", required = false)
	public GenericModel registerAccessResult;
	
	@Element(name = "PreAutReprovaResult", required = false)
	public GenericModel preAutReproveResult;
	
	@Element(name = "PreAutAprovaResult", required = false)
	public GenericModel preAutApproveResult;
	
	/**
	 * The fields reproveAttesResult and approveAttesResult carry these names as they stand. They
	 * pair with the AtestoReprova and AtestoAprova elements, and both hold a GenericModel.
	 */
	@Element(name = "AtestoReprovaResult", required = false)
	public GenericModel reproveAttesResult;
	
	@Element(name = "EsqueceuaSenhaResult", required = false)
	public GenericModel forgotResult;
	
	@Element(name = "AtestoAprovaResult", required = false)
	public GenericModel approveAttesResult;
	
	@Element(name = "ReenviarEmailConfirmacaoResult", required = false)
	public GenericModel confirmationResult;

	@Element(name = "RegistraResult", required = false)
	public GenericModel saveCardResult;
	
	@Element(name = "AlterarSenhaPortalResult", required = false)
	public GenericModel changePasswordPortalResult;
	
	/**
	 * A new result field needs a name string that matches the "...Result" element exactly, and the
	 * corresponding "...Response" wrapper field must exist in GenericResponseBody. Otherwise the
	 * payload is never reached and stays null.
	 */
	@Element(name = "GetValidaContratoResult", required = false)
	public GenericModel validContractResult;
}

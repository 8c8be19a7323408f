package net.midemex.service

import android.util.Log
import net.midemex.data.DataManager
import net.midemex.enums.RidesType
import net.midemex.model.DriverByCodeModel
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseBody
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the authorization, attest and finalization requests of the logged-in user; built once by
 * MvpApp.
 */
class AuthorizationService(private val dataManager: DataManager, private val configService: ConfigService) {

    /**
     * The drawer's ride lists: RUNNING is the user's own rides under way (ListaCorridaEmAndamento,
     * RidesModel rows); ATTEST, AUTHORIZATION and FINALIZATION are the company's rides (GetLista,
     * AttestModel rows).
     */
    fun getList(type: RidesType, callback: (ReturnModel) -> Unit) {
        // RUNNING goes to the main service; every other type goes through call(), which picks the
        // service file for that type.
        if (type == RidesType.RUNNING) {
            send(api().requestWS(GenericModel().listaCorridaEmAndamento(params())), callback) { list(it.ridesResponse?.ridesResult) }
        } else {
            send(call(type, GenericModel().getLista(params())), callback) { list(it.getAttestResponse?.getAttestResult) }
        }
    }

    /**
     * The labels of the classifier columns of the company's lists (FieldsClassificatorModel rows).
     */
    fun getFields(callback: (ReturnModel) -> Unit) {
        send(api().requestWS(GenericModel().listaCampoClassificador(params())), callback) { list(it.listFieldsResponse?.listFieldsResult) }
    }

    /**
     * ReproveAttestModel rows for ATTEST, ReprovePreAutModel rows for AUTHORIZATION.
     */
    fun getReproveReasons(type: RidesType, callback: (ReturnModel) -> Unit) {
        if (type == RidesType.ATTEST) {
            send(call(type, GenericModel().getListaTipoAtestoReprova(params())), callback) { list(it.getListAttestReproveResponse?.getListAttestReproveResult) }
        } else {
            send(call(type, GenericModel().getListaTipoDesaprovacao(params())), callback) { list(it.getListReprovePreAutResponse?.getListReprovePreAutResult) }
        }
    }

    /**
     * Any type but ATTEST sends PreAutAprova, to whichever service file call() picks for that
     * type.
     */
    fun approve(type: RidesType, idRide: Int, callback: (ReturnModel) -> Unit) {
        if (type == RidesType.ATTEST) {
            send(call(type, GenericModel().atestoAprova(params("cdCorrida" to idRide))), callback) { generic(it.approveAttestResponse?.approveAttesResult) }
        } else {
            send(call(type, GenericModel().preAutAprova(params("cdCorrida" to idRide))), callback) { generic(it.preAutApproveResponse?.preAutApproveResult) }
        }
    }

    /**
     * reason is the code of one of getReproveReasons' rows.
     */
    fun reprove(type: RidesType, idRide: Int, reason: String?, callback: (ReturnModel) -> Unit) {
        if (type == RidesType.ATTEST) {
            send(call(type, GenericModel().atestoReprova(params("cdCorrida" to idRide, "cdTipoAtestoReprova" to reason))), callback) {
                generic(it.attestReproveResponse?.reproveAttesResult)
            }
        } else {
            send(call(type, GenericModel().preAutReprova(params("cdCorrida" to idRide, "cdTipoDesaprovacao" to reason))), callback) {
                generic(it.preAutReproveResponse?.preAutReproveResult)
            }
        }
    }

    /**
     * The driver (DriverByCodeModel in dataList) whose code the passenger typed.
     */
    fun getDriverByCode(code: String, callback: (ReturnModel) -> Unit) {
        send(api().requestWS(GenericModel().getMotoristaDetByCodigo(params("dsCodigo" to code))), callback) {
            driver(it.getMotoristaDetByCodigoResponse?.getMotoristaDetByCodigoResult)
        }
    }

    /**
     * Registers the passenger on board of that driver's taxi; data is the new ride's id.
     */
    fun registerFastBoarding(code: String, callback: (ReturnModel) -> Unit) {
        send(api().requestWS(GenericModel().registraEmbarqueRapido(params("dsCodigo" to code))), callback) {
            driver(it.registraEmbarqueRapidoResponse?.registraEmbarqueRapidoResult)
        }
    }

    /**
     * Every call carries the login's ids and profile, origin type 6 and the branch; an extra pair
     * with one of these keys replaces it, since Map plus a pair overwrites equal keys.
     */
    private fun params(vararg extra: Pair<String, Any?>): Map<String, Any?> {
        // The login is read on each call, so a changed authorization applies to the next request.
        val login = dataManager.loginModel
        return mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdPerfil" to login.perfil,
            "cdTipoOrigem" to 6,
            "cdFilial" to configService.getCdFilial()
        ) + extra
    }

    private fun api() = RetrofitGenerator.getBaseInterfaceApi()

    // The three company lists use the same operation names, so the service file tells them apart.
    private fun call(type: RidesType, envelope: RequestGenericEnvelope) = when (type) {
        // ATTEST and FINALIZATION have their own files; any other type, AUTHORIZATION included,
        // goes to the pre-authorization file.
        RidesType.ATTEST -> api().requestWsAtesto(envelope)
        RidesType.FINALIZATION -> api().requestWsNFinalizado(envelope)
        else -> api().requestWsPreAut(envelope)
    }

    /**
     * A missing result element gives null, which send turns into a failure; an empty list is still
     * a success.
     */
    private fun list(result: List<*>?) = result?.let { ReturnModel(true, "", "", "", it) }

    /**
     * Only status "1" succeeds; the server's msg is passed on either way.
     */
    private fun generic(result: GenericModel?) = result?.let { ReturnModel(it.status == "1", it.msg) }

    /**
     * cdCorrida travels as the data text, empty when absent, and the model itself in dataList.
     */
    private fun driver(result: DriverByCodeModel?) = result?.let { ReturnModel(it.status == "1", it.msg ?: "", it.cdCorrida ?: "", "", it) }

    // A failed call, or a reply without the awaited result, answers false with no message: the
    // screen shows its own failure text.
    private fun send(call: Call<GenericResponseEnvelope>, callback: (ReturnModel) -> Unit, read: (GenericResponseBody) -> ReturnModel?) {
        call.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                // message may be null; toString() logs "null" instead of throwing.
                Log.e("AUTHORIZATION", t.message.toString())
                callback(ReturnModel(false, ""))
            }

            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                // An HTTP error leaves body() null, so it ends in the same failure as a reply
                // lacking the result.
                callback(response.body()?.body?.let(read) ?: ReturnModel(false, ""))
            }
        })
    }
}

/*
 * Fetches a client's authorization form fields and authorization parameters from a web service
 * through Retrofit, and reports each result asynchronously as a ReturnModel passed to a
 * caller-supplied callback. Both requests send the same parameter map, built from the logged-in
 * user in dataManager plus the client and authorized person codes. getForms also sends
 * contractNumber when it is set. It parses address and phone values and stores the field list in
 * formAut, so getFormAut and fieldsLoaded reflect data only after a successful call. arrayFormAut
 * is a separate grid that this class only reads and edits, so it is filled through
 * getArrayFormAut.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log

import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.enums.ClassificatorFormat
import net.midemex.model.FormAuthorization
import net.midemex.model.GenericModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClassificatorsFormService(
    private val dataManager: DataManager,
    private val contractNumber: String
) {

    val TAG: String = "ClassificatorFormS"
    /**
     * Empty until getForms succeeds, then replaced by the list parsed from the response.
     */
    private var formAut: ArrayList<FormAuthorization> = arrayListOf()
    /**
     * The outer index picks a form and the inner index picks a field within it, matching the two
     * indices of setArrayFormFieldValue.
     */
    private var arrayFormAut: ArrayList<ArrayList<FormAuthorization>> = arrayListOf()
    /**
     * Set to true on any non-null getForms response, even when that response has no fields.
     */
    var fieldsLoaded = false

    fun getFormAut() = formAut

    fun getArrayFormAut() = arrayFormAut

    /**
     * Builds the request, sends it without blocking, and calls callback exactly once: with the
     * field list on success, or with the error_forms text on failure.
     */
    fun getForms(
        cdPessoaCliente: Int,
        cdPessoaAutorizado: Int,
        activity: Activity,
        callback: (ReturnModel) -> Unit
    ) {

        val loginData = dataManager.loginModel
        val map: MutableMap<String, Any> = mutableMapOf(
            "cdPessoaUsuario" to loginData.id,
            "cdPessoaCliente" to cdPessoaCliente,
            "cdPessoaAutorizado" to cdPessoaAutorizado,
            "cdPerfil" to loginData.perfil,
            "cdTipoOrigem" to "6",
            "cdFilial" to "202"
        )

        // Both an empty contract number and "0" count as no contract, so the nrContrato key is
        // left out of the request.
        if (contractNumber.isNotEmpty() && contractNumber != "0") {
            map["nrContrato"] = contractNumber
        }

        val requestDetCorrida = GenericModel().getDetCorridaAutorizacao(map)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(requestDetCorrida)
            .enqueue(object : Callback<GenericResponseEnvelope> {

                // Network or conversion failures end here; only the localized message reaches the
                // caller, and the throwable goes to the log.
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e("sendLogin", t.message.toString())
                    val returnModel =
                        ReturnModel(false, activity.resources.getString(R.string.error_forms))
                    callback.invoke(returnModel)
                }

                override fun onResponse(
                    call: Call<GenericResponseEnvelope>,
                    response: Response<GenericResponseEnvelope>
                ) {
                    val body = response.body()

                    // A null body, which Retrofit gives for unsuccessful HTTP responses, skips
                    // parsing and falls through to the error callback below.
                    if (body != null) {
                        //FORMS
                        var forms: ArrayList<FormAuthorization> = arrayListOf()
                        // An empty result leaves forms as a fresh empty list, which is still
                        // reported as success.
                        if (body.body.getFormAutorizationsResponse.getFormAutorizationsResult.size > 0) {
                            forms = body.body.getFormAutorizationsResponse.getFormAutorizationsResult
                            // Holds the 0-based position of the current field, so a child can be
                            // linked back from its parent.
                            var orderNumber = 0

                            for (formAuthorization in forms) {
                                // link the parent field (1-based) to this child's position
                                if (formAuthorization.cdTipoCampoPai != 0) {
                                    // cdTipoCampoPai is 1-based. For example, the field at
                                    // position 3 with cdTipoCampoPai 2 sets forms[1].campoFilho to
                                    // 3. A parent can therefore hold only one child, and a later
                                    // child overwrites an earlier one.
                                    forms[formAuthorization.cdTipoCampoPai - 1].campoFilho =
                                        orderNumber
                                }

                                // A null value becomes "", so the blank checks below skip it.
                                val dsPessoaCampoLista =
                                    formAuthorization.dsPessoaCampoLista ?: ""

                                // Address fields split off their "(latlng:" part, phone fields
                                // their "(tel:" part.
                                if (formAuthorization.cdTipoCampoFormato == ClassificatorFormat.ADDRESS.type) {
                                    if (!dsPessoaCampoLista.isNullOrBlank()) {

                                        // split the trailing "(latlng:...)" part off into metadata
                                        if (dsPessoaCampoLista.contains("(latlng:")) {
                                            // Only the first marker counts, and the metadata runs
                                            // from it to the end. For example, "Rua A 10
                                            // (latlng:x)" keeps "Rua A 10 " as the value, trailing
                                            // space included, and "(latlng:x)" as the metadata.
                                            val indexMetaData =
                                                dsPessoaCampoLista.indexOf("(latlng:")
                                            val metaData =
                                                dsPessoaCampoLista.substring(indexMetaData)
                                            val dsPessoaCampoLista =
                                                dsPessoaCampoLista.substring(0, indexMetaData)

                                            formAuthorization.dsPessoaCampoLista =
                                                dsPessoaCampoLista
                                            formAuthorization.metadata = metaData
                                        }
                                    }
                                } else if (formAuthorization.cdTipoCampoFormato == ClassificatorFormat.PHONE.type) {

                                    if (!dsPessoaCampoLista.isNullOrBlank()) {

                                        // Same split as for addresses, using the "(tel:" marker. A
                                        // value without the marker is left unchanged, and its
                                        // metadata is not touched.
                                        if (dsPessoaCampoLista.contains("(tel:")) {
                                            val indexMetaData =
                                                dsPessoaCampoLista.indexOf("(tel:")
                                            val metaData =
                                                dsPessoaCampoLista.substring(indexMetaData)
                                            val dsPessoaCampoLista =
                                                dsPessoaCampoLista.substring(0, indexMetaData)

                                            formAuthorization.dsPessoaCampoLista =
                                                dsPessoaCampoLista
                                            formAuthorization.metadata = metaData
                                        }
                                    }
                                }

                                // Incremented for every field, whatever its format, so it always
                                // equals the loop index.
                                orderNumber++

                            } // for
                        } //if

                        fieldsLoaded = true
                        // The list is the one taken from the response, edited in place, not a
                        // copy.
                        formAut = forms

                        val returnModel = ReturnModel(true, "", "", "", forms)
                        callback.invoke(returnModel)
                        return
                    }

                    val returnModel =
                        ReturnModel(false, activity.resources.getString(R.string.error_forms))
                    callback.invoke(returnModel)
                }
            })

    }

    /**
     * Uses the same request map as getForms, without the contract number, and reports the
     * service's message and stCorridaPesquisaAutorizado value on success.
     */
    fun getParameters(
        cdPessoaCliente: Int,
        cdPessoaAutorizado: Int,
        activity: Activity,
        callback: (ReturnModel) -> Unit
    ) {

        val loginData = dataManager.loginModel

        val map: MutableMap<String, Any> = mutableMapOf(
            "cdPessoaUsuario" to loginData.id,
            "cdPessoaCliente" to cdPessoaCliente,
            "cdPessoaAutorizado" to cdPessoaAutorizado,
            "cdPerfil" to loginData.perfil,
            "cdTipoOrigem" to "6",
            "cdFilial" to "202"
        )
        val requestAuthorizationParameter = GenericModel().getAutorizacaoParametro(map)

        RetrofitGenerator.getBaseInterfaceApi().requestWS(requestAuthorizationParameter)
            .enqueue(object : Callback<GenericResponseEnvelope> {

                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e(TAG, t.message.toString())
                    val returnModel = ReturnModel(
                        false, activity.resources.getString(R.string.error_authorization_parameters)
                    )
                    callback.invoke(returnModel)
                }

                override fun onResponse(
                    call: Call<GenericResponseEnvelope>,
                    response: Response<GenericResponseEnvelope>
                ) {
                    val body = response.body()
                    if (body != null) {
                        val authorizationResponse =
                            body.body.getAuthotizationParameterResponse.authorizationParameterResult

                        // A status of "0" means the service rejected the request, so its msg is
                        // replaced by the localized error text.
                        if (authorizationResponse.status == "0") {
                            val returnModel = ReturnModel(
                                false,
                                activity.resources.getString(R.string.error_authorization_parameters)
                            )
                            callback.invoke(returnModel)
                            return
                        }

                        // Any status other than "0" counts as success.
                        val returnModel = ReturnModel(
                            true,
                            authorizationResponse.msg,
                            authorizationResponse.stCorridaPesquisaAutorizado
                        )
                        callback.invoke(returnModel)
                        return
                    }

                    // A null body is reported with the error_forms text, not
                    // error_authorization_parameters.
                    val returnModel =
                        ReturnModel(false, activity.resources.getString(R.string.error_forms))
                    callback.invoke(returnModel)
                }
            })

    }

    /**
     * Overwrites one field value in arrayFormAut in place. An index outside either list throws
     * IndexOutOfBoundsException.
     */
    fun setArrayFormFieldValue(index: Int, formPosition: Int, value: String) {
        arrayFormAut[index][formPosition].dsPessoaCampoLista = value
    }

}

/*
 * Holds the mutable state of one ride request being built (category, preferences, payment, coupon,
 * schedule, fare estimate) and sends the related XML web-service requests through
 * RetrofitGenerator. When a coupon voucher is selected, its client and authorization ids replace
 * the logged-in profile's ids in each request that carries them, and the selected category id is
 * sent with the preference and payment requests. getPreferences fills listPreferences, which
 * filterExistingPreferences later matches against. reset moves the current selection into
 * lastPreferencesList, which preferenceIsSelected and getPreferencesString read. The two suspend
 * methods wrap enqueued calls in cancellable coroutines, while the other requests report through
 * plain callbacks.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.enums.AuthorizationType
import net.midemex.helpers.MapHelper
import net.midemex.model.Category
import net.midemex.model.CouponVoucher
import net.midemex.model.GenericModel
import net.midemex.model.PaymentMethod
import net.midemex.model.PreferenceModel
import net.midemex.model.ReturnModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope

/**
 * Service that centralizes attendance/ride request management.
 * 
 * Manages the state of the current attendance request including:
 * - Selected category and preferences
 * - Payment methods
 * - Estimated fare
 * - Scheduling
 */
class AttendanceService(
    private val dataManager: DataManager,
    private val configService: ConfigService
) {
    // Category
    var categorySelected: Category? = null
    /**
     * Not read or written by any method in this class.
     */
    var hasCategories: Boolean = false

    // Location confirmation
    var confirmedAddress: Boolean = false
    var confirmedFixedPrice: Boolean = false

    // Schedule
    var isSchedule: Boolean = false
    /**
     * Read by getEstimatedRate only while isSchedule is true; otherwise the current time is sent.
     */
    var scheduledDate: Date = Date()

    // Preferences
    var loadedPreferences: Boolean = false
    /**
     * Replaced by a fresh copy on each successful getPreferences and used by
     * filterExistingPreferences as the source of current preference objects.
     */
    var listPreferences: ArrayList<PreferenceModel> = ArrayList()
    /**
     * Cleared by reset and at the start of getPreferences; addPreference skips entries already
     * present by equality.
     */
    var selectedPreferences: ArrayList<PreferenceModel> = ArrayList()
    /**
     * Filled by reset from the current selection and cleared only by resetSelections;
     * preferenceIsSelected matches it by id and getPreferencesString serializes it.
     */
    var lastPreferencesList: ArrayList<PreferenceModel> = ArrayList()

    // Payment
    var selectedPayment: PaymentMethod? = null
    var lastSelectedPayment: PaymentMethod? = null
    /**
     * Set on each successful getPayments response; false when the returned list is empty.
     */
    var showCreditCardMenu: Boolean = false

    // Authorization/Coupon
    var selectedCouponVoucher: CouponVoucher? = null

    // Estimation
    var isEstimatedValue: Boolean = false
    var estimatedValue: String = ""
    var estimatedDistance: String = ""
    var cdTaximeterValueEstimated: String = ""

    // Authorizations menu
    var showAuthorizationsMenu: Boolean = false

    /**
     * Resets the attendance state, keeping the selected preferences as the last preferences.
     * @param resetSchedule If true, also clears the schedule flag.
     */
    fun reset(resetSchedule: Boolean = false) {
        // Runs before selectedPreferences is cleared below, so the selection is kept as history;
        // entries are appended, and earlier ones stay until resetSelections clears the list.
        lastPreferencesList.addAll(selectedPreferences)
        // By default the schedule flag is kept, so a scheduled request survives a reset;
        // scheduledDate is never touched here.
        if (resetSchedule) {
            isSchedule = false
        }
        // Payment, coupon voucher and the estimate strings are left as they are.
        categorySelected = null
        selectedPreferences.clear()
        isEstimatedValue = false
        confirmedAddress = false
        confirmedFixedPrice = false
    }

    /**
     * Resets selections made before confirming the attendance.
     */
    fun resetSelections() {
        selectedPayment = null
        // Clears the history that reset builds up; selectedPreferences is left alone.
        lastPreferencesList.clear()
    }

    /**
     * Resets the selected category.
     */
    fun resetCategorySelection() {
        categorySelected = null
    }

    /**
     * Gets the service's preferences.
     * @return ReturnModel with the list of preferences or error
     */
    suspend fun getPreferences(activity: Activity): ReturnModel = suspendCancellableCoroutine { cont ->
        selectedPreferences.clear()

        val profile = dataManager.loginModel
        var cdPessoaCliente = profile.pessoaCliente
        var cdPessoaAutorizado = profile.pessoaAutorizado

        // A selected voucher replaces both profile ids, so the server answers for the voucher's
        // client rather than the user's own account.
        selectedCouponVoucher?.let {
            cdPessoaCliente = it.clientId
            cdPessoaAutorizado = it.authorizationId
        }

        // The category id is 0 when no category is selected, as getCdCategorySelected returns.
        val params = mapOf(
            "cdPessoaUsuario" to profile.id,
            "cdPessoaCliente" to cdPessoaCliente,
            "cdPessoaAutorizado" to cdPessoaAutorizado,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "cdApp" to configService.getCdApp(),
            "nrVersao" to "8.51",
            "cdAtendimentoCategoria" to getCdCategorySelected()
        )

        val xmlRequest = GenericModel().getAtendimentoPreferencia(params)
        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(xmlRequest)

        // Cancelling the coroutine also cancels the HTTP call.
        cont.invokeOnCancellation { call.cancel() }

        call.enqueue(object : retrofit2.Callback<GenericResponseEnvelope> {
            override fun onResponse(
                call: retrofit2.Call<GenericResponseEnvelope>,
                response: retrofit2.Response<GenericResponseEnvelope>
            ) {
                // Skips the response once the coroutine is cancelled or already resumed, so resume
                // is not called twice.
                if (!cont.isActive) return
                
                val genericResponse = response.body()
                if (genericResponse != null) {
                    // Any non-null envelope counts as success, even when the preference list is
                    // empty.
                    val preferencesResponse = genericResponse.body.preferenceResponse.preferenceResult
                    loadedPreferences = true
                    // The stored list and the list handed to the caller are separate copies, so
                    // changing one does not change the other.
                    listPreferences = ArrayList(preferencesResponse)
                    cont.resume(ReturnModel(true, "", "", "", ArrayList(preferencesResponse)))
                } else {
                    // Retrofit's body() is null for non-2xx responses, which take this error path.
                    cont.resume(ReturnModel(false, activity.resources.getString(R.string.error_preferences)))
                }
            }

            override fun onFailure(call: retrofit2.Call<GenericResponseEnvelope>, t: Throwable) {
                if (cont.isActive) {
                    Log.e("getPreferences", t.message.toString())
                    cont.resume(ReturnModel(false, activity.resources.getString(R.string.error_preferences)))
                }
            }
        })
    }

    /**
     * Checks if a preference is selected.
     */
    fun preferenceIsSelected(preference: PreferenceModel): Boolean {
        // Tries the current selection first, using equality. It then falls back to matching by id
        // in the history, so a preference from a previous request still shows as selected.
        var find = selectedPreferences.find { it == preference }
        if (find == null) {
            find = lastPreferencesList.find { it.cdAtendimentoPreferencia == preference.cdAtendimentoPreferencia }
        }
        return find != null
    }

    /**
     * Adds a preference to the selection if it is not already selected.
     */
    fun addPreference(preference: PreferenceModel) {
        // Uses the same equality test as preferenceIsSelected; the history list is not checked
        // here.
        val find = selectedPreferences.find { it == preference }
        if (find == null) {
            selectedPreferences.add(preference)
        }
    }

    fun removePreference(preference: PreferenceModel) {
        // Removes the preference only from the current selection. If its id is in
        // lastPreferencesList, preferenceIsSelected still returns true.
        selectedPreferences.remove(preference)
    }

    /**
     * Resolves with true only if the server's payment list for the current client, voucher and
     * category contains the given method's cdFormaPagamento. Network failures and missing bodies
     * resolve to false as well, so the caller cannot tell "not offered" apart from "request
     * failed".
     */
    suspend fun checkIfPaymentExists(paymentMethod: PaymentMethod): ReturnModel = suspendCancellableCoroutine { cont ->
        val profile = dataManager.loginModel
        var cdPessoaCliente = profile.pessoaCliente
        var cdPessoaAutorizado = profile.pessoaAutorizado

        selectedCouponVoucher?.let {
            cdPessoaCliente = it.clientId
            cdPessoaAutorizado = it.authorizationId
        }

        val params = mapOf(
            "cdPessoaUsuario" to profile.id,
            "cdPessoaCliente" to cdPessoaCliente,
            "cdPessoaAutorizado" to cdPessoaAutorizado,
            "cdPerfil" to profile.perfil,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "cdApp" to configService.getCdApp(),
            "nrVersao" to "8.51",
            "cdAtendimentoCategoria" to getCdCategorySelected()
        )

        val xmlRequest = GenericModel().getFormaPagamento(params)
        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(xmlRequest)

        cont.invokeOnCancellation { call.cancel() }

        call.enqueue(object : retrofit2.Callback<GenericResponseEnvelope> {
            override fun onResponse(call: retrofit2.Call<GenericResponseEnvelope>, response: retrofit2.Response<GenericResponseEnvelope>) {
                val genericResponse = response.body()
                // A null at any level of the envelope becomes an empty list, so exists ends up
                // false.
                val result = genericResponse?.body?.paymentResponse?.paymentsResult ?: emptyList()
                val exists = result.any { payment -> payment.cdFormaPagamento == paymentMethod.cdFormaPagamento }
                // Only resumes if the coroutine is still waiting; after a cancellation the result
                // is dropped.
                if (cont.isActive) cont.resume(ReturnModel(exists, ""))
            }

            override fun onFailure(call: retrofit2.Call<GenericResponseEnvelope>, t: Throwable) {
                if (cont.isActive) cont.resume(ReturnModel(false, ""))
            }
        })
    }

    /**
     * Gets the service's available payment methods.
     * @param callback Callback with ReturnModel containing payments or error
     */
    fun getPayments(activity: Activity, callback: (ReturnModel) -> Unit) {
        val profile = dataManager.loginModel
        var cdPessoaCliente = profile.pessoaCliente
        var cdPessoaAutorizado = profile.pessoaAutorizado

        // Stays empty unless the selected voucher is of type COUPON; with no voucher, an empty
        // value is sent.
        var tipoPessoaAutorizado = ""

        selectedCouponVoucher?.let {
            if (it.authorizationType == AuthorizationType.COUPON) {
                tipoPessoaAutorizado = it.authorizationType.type
            }
            cdPessoaCliente = it.clientId
            cdPessoaAutorizado = it.authorizationId
        }

        val params = mapOf(
            "cdPessoaUsuario" to profile.id,
            "cdPessoaCliente" to cdPessoaCliente,
            "cdPessoaAutorizado" to cdPessoaAutorizado,
            "cdPerfil" to profile.perfil,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "cdApp" to configService.getCdApp(),
            "nrVersao" to "8.51",
            "cdAtendimentoCategoria" to getCdCategorySelected(),
            "cdTipoPessoaAutorizado" to tipoPessoaAutorizado
        )

        val xmlRequest = GenericModel().getFormaPagamento(params)
        RetrofitGenerator.getBaseInterfaceApi().requestWS(xmlRequest).enqueue(object : retrofit2.Callback<GenericResponseEnvelope> {
            override fun onFailure(call: retrofit2.Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("sendLogin", t.message.toString())
                callback(ReturnModel(false, activity.resources.getString(R.string.error_payments)))
            }

            override fun onResponse(call: retrofit2.Call<GenericResponseEnvelope>, response: retrofit2.Response<GenericResponseEnvelope>) {
                val genericResponse = response.body()
                if (genericResponse != null) {
                    // An empty result from the server is replaced with a new empty list, which
                    // sets showCreditCardMenu to false below.
                    val paymentsResponse = if (genericResponse.body.paymentResponse.paymentsResult.size > 0) {
                        genericResponse.body.paymentResponse.paymentsResult
                    } else {
                        ArrayList()
                    }
                    // The drawer offers the card screen (and invoicing) once the in-app card is among them.
                    showCreditCardMenu = paymentsResponse.any { it.cdFormaPagamento == 9 }
                    // The payment list is passed through the callback only; no field in this class
                    // stores it.
                    callback(ReturnModel(true, "", "", "", paymentsResponse))
                } else {
                    callback(ReturnModel(false, activity.resources.getString(R.string.error_payments)))
                }
            }
        })
    }

    /**
     * Gets the estimated fare.
     * @param activity The activity
     * @param mapHelper Map helper to access addresses
     * @param callback Callback with the estimated fare
     */
    fun getEstimatedRate(activity: Activity, mapHelper: MapHelper, callback: (ReturnModel) -> Unit) {
        // A missing config value counts as enabled
        val configWithName = configService.getConfigWithName("calcula_estimativa")
        // String.toBoolean is true only for "true", ignoring case. A value of "false" or "1"
        // returns here without calling the callback.
        if (configWithName != null && !configWithName.toBoolean()) return

        val profile = dataManager.loginModel
        // The destination model decides below whether a request is sent at all.
        val destinationAddressModel = mapHelper.getDestinationAddressModel()
        val initLocationModel = mapHelper.getInitAddressModel()

        // The pattern is day/month/year with a 24-hour clock and uses the device's default locale.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        val date = if (isSchedule) scheduledDate else Date()

        // The preference is always sent as 0. The zero destination fallbacks never reach the
        // server, because the request is only sent when the destination is set.
        val params = mapOf(
            "cdPessoaUsuario" to profile.id,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "cdAtendimentoPreferencia" to 0,
            "nrLatOrigem" to initLocationModel.lat,
            "nrLngOrigem" to initLocationModel.lng,
            "nrLatDestino" to if (destinationAddressModel.isSet) destinationAddressModel.lat else 0,
            "nrLngDestino" to if (destinationAddressModel.isSet) destinationAddressModel.lng else 0,
            "dtReferencia" to sdf.format(date)
        )

        // With no destination set, no request is made and the callback is never called.
        if (destinationAddressModel.isSet) {
            val xmlRequest = GenericModel().getTaximetroValorEstimado(params)
            // This goes through the getBaseInterfaceApi overload that takes an argument, unlike
            // the other requests in this class.
            RetrofitGenerator.getBaseInterfaceApi(60).requestWS(xmlRequest).enqueue(object : retrofit2.Callback<GenericResponseEnvelope> {
                override fun onFailure(call: retrofit2.Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e("getEstimatedRate", t.message.toString())
                    callback(ReturnModel(false, ""))
                }

                override fun onResponse(call: retrofit2.Call<GenericResponseEnvelope>, response: retrofit2.Response<GenericResponseEnvelope>) {
                    val genericResponse = response.body()
                    if (genericResponse != null) {
                        // The whole envelope goes to the caller, which parses it; estimatedValue
                        // and the related fields are not set here.
                        callback(ReturnModel(true, "", "", "", genericResponse))
                    } else {
                        callback(ReturnModel(false, ""))
                    }
                }
            })
        }
    }

    /**
     * Gets the ID of the selected category.
     */
    fun getCdCategorySelected(): Int {
        // Returns 0 when no category is selected, and that 0 is sent to the server as the category
        // id.
        if (categorySelected != null) {
            return categorySelected!!.CdAtendimentoCategoria
        }
        return 0
    }

    /**
     * Gets preferences formatted as string.
     */
    fun getPreferencesString(): String {
        // An empty history gives "", and a single entry gives just its id, for example "12".
        if (lastPreferencesList.size == 0) {
            return ""
        } else if (lastPreferencesList.size == 1) {
            return lastPreferencesList[0].cdAtendimentoPreferencia.toString()
        }

        var strPreferences = ""
        // Ids are joined with "|" between them and none after the last. For example, ids 3, 7 and
        // 12 give "3|7|12".
        for ((i, preference) in lastPreferencesList.withIndex()) {
            strPreferences += preference.cdAtendimentoPreferencia
            if (i < lastPreferencesList.size - 1) {
                strPreferences += "|"
            }
        }

        return strPreferences
    }

    /**
     * Filters and updates existing preferences.
     */
    fun filterExistingPreferences(lastPreferences: ArrayList<PreferenceModel>): ArrayList<PreferenceModel> {
        // Keeps the order of lastPreferences but swaps in the matching objects from
        // listPreferences. For example, history ids [3, 5] against list ids [5, 8] give [5]. Ids
        // the server no longer offers are dropped, and an id that appears twice in listPreferences
        // is added twice.
        val preferenceResponseFiltered = ArrayList<PreferenceModel>()
        for (p in lastPreferences) {
            for (pList in listPreferences) {
                if (pList.cdAtendimentoPreferencia == p.cdAtendimentoPreferencia) {
                    preferenceResponseFiltered.add(pList)
                }
            }
        }
        // The argument list is rewritten in place, and the returned list has the same contents.
        lastPreferences.clear()
        lastPreferences.addAll(preferenceResponseFiltered)

        return preferenceResponseFiltered
    }
}

/*
 * Presenter for the main ride screen, bound to a MainActivity that onAttach casts from the view
 * and uses to reach the application's solicitation, attendance and config services. It builds the
 * server requests for categories, ride creation, ride status and details, jabber id registration
 * and driver position, filling them from the login, the map helper's pickup and destination, and
 * the choices held by the attendance service. Category results fill a RecyclerView through a
 * CategoryAdapter that one of the two setup methods must create before any selection is read.
 * During a ride, the driver position poll and the vehicle marker share driverMarker and
 * handlerDriver: getVehicles starts with a fresh marker, moveMarker places or glides it, and
 * stopDriverPosition clears both. onAttach must run first, since most methods read the lateinit
 * activity or services.
 */
package net.midemex.ui.main

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.CategoryAdapter
import net.midemex.components.AddressType
import net.midemex.data.DataManager
import net.midemex.enums.CategoryLayoutOrientation
import net.midemex.helpers.LatLngInterpolator
import net.midemex.model.AddressModel
import net.midemex.model.CarMarkerModel
import net.midemex.model.GenericModel
import net.midemex.model.InProgressModel
import net.midemex.model.RideDetailModel
import net.midemex.model.SolicitationModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.AttendanceService
import net.midemex.service.SolicitationService
import net.midemex.ui.addressEdit.AddressEditActivity
import net.midemex.ui.base.BasePresenter
import net.midemex.util.Constants
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainPresenter(dataManager: DataManager) : BasePresenter<MainMvpView>(dataManager) {

    /**
     * Set only in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: MainActivity
    lateinit var solicitationService: SolicitationService
    /**
     * Holds the user's current choices (coupon, payment, category, schedule, estimate), which the
     * request builders read at call time.
     */
    private lateinit var attendanceService: AttendanceService

    /**
     * Created by setupCategoryAdapterVertical or setupCategoryAdapterHorizontal; getCategories
     * checks recyclerIsSet first, but setCategorySelected reads it unguarded, so a setup must come
     * first.
     */
    lateinit var categoryAdapter: CategoryAdapter
    /**
     * The last call started by loadCategories; nothing here clears it when that call ends.
     */
    var categoryCall: Call<GenericResponseEnvelope>? = null
    var recyclerIsSet = false
    var categoryLayoutOrientation = CategoryLayoutOrientation.VERTICAL
    /**
     * -1 means no remembered position; getCategories stores the selected index here before a
     * reload.
     */
    var lastCategoryPos = -1
    var minPeekingItens = 2

    // "v2" follows the ride in the FollowRideFragment panel (fragBottom3v2), "v1" in the driver
    // card and action buttons of content_main.
    var modeRequestRide = "v2"

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; stopDriverPosition
     * drops everything pending on it.
     */
    val handlerDriver = Handler(Looper.getMainLooper())
    /**
     * Null means the next moveMarker adds a new marker at the reported point instead of animating
     * one.
     */
    private var driverMarker: Marker? = null

    override fun onAttach(mvpView: MainMvpView?) {
        super.onAttach(mvpView)
        // Throws ClassCastException if the view is not a MainActivity.
        mActivity = mvpView as MainActivity
        val app = mActivity.application as MvpApp
        solicitationService = app.solicitationService
        attendanceService = app.attendanceService
    }

    //REGION CATEGORIES

    /**
     * The GetAtendimentoCategoria request for the current pickup, destination, payment and
     * coupon; prices depend on all of them.
     */
    fun categoriesRequest(): RequestGenericEnvelope {
        val login = dataManager.loginModel
        val configService = (mActivity.application as MvpApp).configService
        val init = mActivity.mapHelper.initAddressModel
        val destination = mActivity.mapHelper.destinationAddressModel
        // A null isSet counts as no destination.
        val hasDestination = destination.isSet == true
        // A chosen coupon replaces the login's client and authorized ids; a missing pickup
        // coordinate, or coordinates of an unset destination, are sent as 0, and no selected
        // payment is sent as 0.
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to (attendanceService.selectedCouponVoucher?.clientId ?: login.pessoaCliente),
            "cdPessoaAutorizado" to (attendanceService.selectedCouponVoucher?.authorizationId ?: login.pessoaAutorizado),
            "cdPerfil" to login.perfil,
            "cdTipoOrigem" to "6",
            "cdFilial" to configService.getCdFilial(),
            "cdApp" to configService.getCdApp(),
            "nrVersao" to "8.51",
            "nrLatOrigem" to (init.lat ?: 0),
            "nrLngOrigem" to (init.lng ?: 0),
            "nrLatDestino" to if (hasDestination) destination.lat else 0,
            "nrLngDestino" to if (hasDestination) destination.lng else 0,
            "dtReferencia" to SimpleDateFormat("dd/MM/yyyy HH:mm").format(if (attendanceService.isSchedule) attendanceService.scheduledDate else Date()),
            "cdFormaPagamento" to (attendanceService.selectedPayment?.cdFormaPagamento ?: 0)
        )
        return GenericModel().getAtendimentoCategoria(params)
    }

    /**
     * Reloads the categories from a plain (non-suspend) caller, such as a screen result.
     */
    fun getCategories(model: RequestGenericEnvelope, activity: MainActivity, dataManager: DataManager) {
        // A negative index means nothing is selected, so the previously remembered position is
        // kept.
        if (recyclerIsSet && categoryAdapter.getSelectedCategoryIndex() >= 0) {
            lastCategoryPos = categoryAdapter.getSelectedCategoryIndex()
        }
        // Bridges to the suspend overload; this fresh scope is not cancelled by anything in this
        // class.
        CoroutineScope(Dispatchers.Main).launch {
            getCategories(activity, model, null, dataManager)
        }
    }

    /**
     * First load of step 2: waits for the reply, then fills the list or only stops the spinner.
     */
    suspend fun loadCategories(activity: MainActivity, model: RequestGenericEnvelope) {
        val progressBar = activity.activityMainBinding.appBarMain.contentMain.progressBar
        val recyclerView = activity.activityMainBinding.appBarMain.contentMain.listCategory
        prepareCategoriesV2(recyclerView, progressBar)
        // Built before the call so it is ready if the coroutine is cancelled while waiting.
        val cancelHandler = CategoriesV2CancelHandler(this)
        val response = try {
            // Suspends until CategoriesV2ResponseCallback, which is handed the continuation,
            // completes it with the reply.
            suspendCancellableCoroutine<Response<GenericResponseEnvelope>> { cont ->
                val call = RetrofitGenerator.getBaseInterfaceApi(60).requestWS(model)
                categoryCall = call
                // A null cause is replaced by a new CancellationException, so the handler always
                // gets one.
                cont.invokeOnCancellation { cancelHandler(it ?: CancellationException()) }
                call.enqueue(CategoriesV2ResponseCallback(cont))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // Any null along the chain, such as an error reply with no body, leaves the list null and
        // only stops the spinner.
        val categoryList = response?.body()?.body?.categoryResponse?.getAtendimentoCategoriaResult
        if (categoryList == null) {
            finishCategoryLoad(progressBar)
        } else {
            applyCategoryList(categoryList, recyclerView, attendanceService, activity, progressBar, this, dataManager)
        }
    }

    fun setupCategoryAdapterVertical(activity: MainActivity, dataManager: DataManager) {
        val recyclerView = activity.activityMainBinding.appBarMain.contentMain.listCategory
        // The click lambda ignores its arguments and reads the selection back from the adapter.
        categoryAdapter = CategoryAdapter("", CategoryLayoutOrientation.VERTICAL, dataManager, activity, 0) { _, _ ->
            setCategorySelected(activity)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = categoryAdapter
        recyclerIsSet = true
    }

    fun setupCategoryAdapterHorizontal(activity: MainActivity, dataManager: DataManager, columns: Int) {
        val recyclerView = activity.activityMainBinding.appBarMain.contentMain.listCategory
        // Columns are clamped to 1..3, so 0 cannot divide by zero: on a 1080 px screen, 0 or 1
        // gives 1080, 2 gives 540, and 5 gives 360.
        val width = Utils.getScreenWidth(activity) / columns.coerceIn(1, 3)
        categoryAdapter = CategoryAdapter("", CategoryLayoutOrientation.HORIZONTAL, dataManager, activity, width) { _, _ ->
            setCategorySelected(activity)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = categoryAdapter
        recyclerIsSet = true
    }

    /**
     * Takes the adapter's selection as the ride's category; a new category re-checks payment,
     * preferences and the estimate, which depend on it.
     */
    fun setCategorySelected(activity: MainActivity) {
        // Avoids asking an empty adapter for its selected category.
        if (categoryAdapter.itemCount == 0) return
        val category = categoryAdapter.getSelectedCategory()
        // With no previous category the null id differs from the new one, so the first pick counts
        // as a change; picking the same id again only re-runs the estimate check.
        val changed = attendanceService.categorySelected?.CdAtendimentoCategoria != category.CdAtendimentoCategoria
        attendanceService.categorySelected = category
        // A fixed price confirmed for the old category does not carry over to the new one.
        if (changed) attendanceService.confirmedFixedPrice = false
        CoroutineScope(Dispatchers.Main).launch {
            // Payment and preferences are re-checked only on a real change, and before the
            // estimate routine; the estimate is always checked.
            if (changed) CategorySelectedTask(activity).run()
            CheckEstimativeTypeRoutine(activity)()
        }
    }

    /**
     * The sheet's peek covers the drag handle, the destination card, the spinner and a few
     * categories; the actions panel below it is measured as the info part.
     */
    fun calculateFrameBottom2ChildrenHeight() {
        val contentMain = mActivity.activityMainBinding.appBarMain.contentMain
        // Runs on the main dispatcher because it measures and resizes views.
        CoroutineScope(Dispatchers.Main).launch {
            updateFrameBottom2Height(contentMain.frameBottom2Actions, contentMain.frameBottom2)
        }
    }

    fun resizeMap(activity: MainActivity) {
        val contentMain = activity.activityMainBinding.appBarMain.contentMain
        contentMain.root.addOnLayoutChangeListener(ResizeMapLayoutListener(activity, contentMain, this))
        // Forces a layout pass so the listener fires even when nothing else changes.
        contentMain.root.requestLayout()
    }

    //REGION ADDRESS

    /**
     * Shows an address the user picked or the geocoder completed, in the card of its type.
     */
    fun setAddress(address: AddressModel, activity: MainActivity) {
        val contentMain = activity.activityMainBinding.appBarMain.contentMain
        // "init" is the pickup card; every other type goes to the destination card.
        if (address.type == "init") {
            // The spinner shows only while loading is true; a null loading hides it.
            contentMain.spinnerAddress.visibility = if (address.loading == true) View.VISIBLE else View.GONE
            contentMain.txtAddressStreet.text =
                if (address.isSet == true) address.completeAddress else activity.getString(R.string.define_address)
            contentMain.txtAddressInfo.text = address.completeInfo ?: ""
            contentMain.txtAddressConfirm.text = address.completeAddress
        } else {
            contentMain.spinnerAddressDest.visibility = View.GONE
            val text = if (address.isSet == true) address.completeAddress else activity.getString(R.string.where_going)
            contentMain.txtDestAddressStreet.text = text
            // The same text goes to the street line and the destination card.
            contentMain.cardDestination.text = text
            contentMain.txtDestAddressStreetError.visibility = View.GONE
        }
        // Runs after either card, so markers follow whichever address changed.
        activity.mapHelper.showAddressMarkers()
    }

    /**
     * Opens the address form for a pickup or destination the geocoder could not find.
     */
    fun openEditMapAddress(activity: MainActivity, mode: String, addressType: AddressType) {
        val intent = Intent(activity, AddressEditActivity::class.java)
        // Every type other than INITIAL opens the form as "destiny"; the result returns to the
        // activity under REQUEST_ADDRESS_CODE.
        intent.putExtra("type", if (addressType == AddressType.INITIAL) "init" else "destiny")
        activity.startActivityForResult(intent, Constants.REQUEST_ADDRESS_CODE)
    }

    //REGION RIDE

    /**
     * Sends the ride request with everything chosen in step 2; answers the new ride id, or the
     * server's refusal.
     */
    fun requestRide(activity: MainActivity, callback: (success: Boolean, idOrMessage: String, paymentUrl: String) -> Unit) {
        val login = dataManager.loginModel
        val configService = (activity.application as MvpApp).configService
        val init = activity.mapHelper.initAddressModel
        val destination = activity.mapHelper.destinationAddressModel
        val hasDestination = destination.isSet == true
        val payment = attendanceService.selectedPayment
        val coupon = attendanceService.selectedCouponVoucher
        // As in categoriesRequest, a coupon overrides the client and authorized ids; without a
        // destination its fields are blank and its coordinates 0, and without scheduling the date
        // is blank and the flag "0".
        val solicitation = SolicitationModel()
        solicitation.solicitationData.putAll(
            mapOf(
                "cdPessoaUsuario" to login.id,
                "cdPessoaCliente" to (coupon?.clientId ?: login.pessoaCliente),
                "cdPessoaAutorizado" to (coupon?.authorizationId ?: login.pessoaAutorizado),
                "cdPerfil" to login.perfil,
                "cdTipoOrigem" to "6",
                "cdFilial" to configService.getCdFilial(),
                "cdApp" to configService.getCdApp(),
                "nrVersao" to "8.51",
                "dsNomePassageiro" to login.nome,
                "cdPaisTelefone" to login.pais,
                "nrTelefone" to login.celular,
                "cdAtendimentoCategoria" to attendanceService.getCdCategorySelected(),
                "cdFormaPagamento" to (payment?.cdFormaPagamento ?: 0),
                "nrContrato" to (payment?.nrContrato ?: ""),
                "dsPreferencias" to attendanceService.getPreferencesString(),
                "stAgendamento" to if (attendanceService.isSchedule) "1" else "0",
                "dtAgendamento" to if (attendanceService.isSchedule) SimpleDateFormat("dd/MM/yyyy HH:mm").format(attendanceService.scheduledDate) else "",
                "dsLogradouroOrigem" to init.place,
                "dsNumeroOrigem" to init.number,
                "dsBairroOrigem" to init.neighborhood,
                "dsCidadeOrigem" to init.city,
                "nrCepOrigem" to init.zipCode,
                "dsReferenciaOrigem" to init.reference,
                "nrLatitudeOrigem" to init.lat,
                "nrLongitudeOrigem" to init.lng,
                "dsLogradouroDestino" to if (hasDestination) destination.place else "",
                "dsNumeroDestino" to if (hasDestination) destination.number else "",
                "dsBairroDestino" to if (hasDestination) destination.neighborhood else "",
                "dsCidadeDestino" to if (hasDestination) destination.city else "",
                "nrCepDestino" to if (hasDestination) destination.zipCode else "",
                "dsReferenciaDestino" to if (hasDestination) destination.reference else "",
                "nrLatitudeDestino" to if (hasDestination) destination.lat else 0,
                "nrLongitudeDestino" to if (hasDestination) destination.lng else 0,
                "cdTaximetroValorEstimado" to attendanceService.cdTaximeterValueEstimated,
                "vlEstimado" to attendanceService.estimatedValue,
                "dsCodigoVoucher" to (coupon?.description ?: "")
            )
        )
        // The classificator form, filled for payments that need it, goes with its server names.
        solicitationService.arrayFormAut.firstOrNull()?.let { solicitation.solicitationData.putAll(it) }

        // A failed call gives the service's message; no GenericModel or status "0" gives its msg
        // or the generic failure text; otherwise the id, or "0" if missing, with aux or "".
        solicitationService.requestRide(solicitation) { returned ->
            val result = returned.dataList.firstOrNull() as? GenericModel
            // Aux, when sent, is the page where the ride is paid before a driver is searched for.
            when {
                !returned.success -> callback(false, returned.message, "")
                result == null || result.status == "0" -> callback(false, result?.msg ?: activity.getString(R.string.operation_failed), "")
                else -> callback(true, result.id ?: "0", result.aux ?: "")
            }
        }
    }

    fun getStatusRide(activity: MainActivity, idRide: String) {
        solicitationService.getRideStatus(idRide) { returned ->
            val ride = returned.dataList.firstOrNull() as? InProgressModel
            // A failed call and a reply without an InProgressModel are both reported the same way;
            // with no view attached nothing is shown.
            if (!returned.success || ride == null) {
                mvpView?.errorResponse(returned.message)
                return@getRideStatus
            }
            activity.showRideStatus(ride)
        }
    }

    /**
     * Driver, vehicle and addresses of a ride (GetCorridaDetalhe); stSituacao 1 is a running ride,
     * a finished one passes its own.
     */
    fun getRideDetails(activity: MainActivity, idRide: String, stSituacao: Any, callback: (RideDetailModel) -> Unit) {
        val login = dataManager.loginModel
        val configService = (activity.application as MvpApp).configService
        // Falls back to a fixed link when the config has no "link_perfil" entry.
        val link = configService.getConfigWithName("link_perfil") ?: "https://portal.ridehub.example"
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdTipoOrigem" to 6,
            "cdCorrida" to idRide,
            "cdFilial" to configService.getCdFilial(),
            "dsDNS" to link.replace("http://", "").replace("https://", ""),
            "stSituacao" to stSituacao,
            "cdPaisTraducao" to Utils.getCountryCode(Utils.getCurrentLocale(activity).language),
            "dsUsuario" to login.email
        )
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().getCorridaDetalhe(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                // Failures are dropped, so the callback simply never runs.
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {}

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // The callback runs only when the whole reply chain is present; otherwise the
                    // reply is ignored.
                    response.body()?.body?.rideDetailsResponse?.rideDetailsResult?.let(callback)
                }
            })
    }

    /**
     * Ties the XMPP session's jabber id to the user (RegistraJBCon), so ride notices reach it.
     */
    fun registerJabberId(jabberId: String) {
        // Stored locally before the request, whatever the server later answers.
        dataManager.setJabberId(jabberId)
        val login = dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "dsJabberId" to jabberId,
            "cdTipoOrigem" to "6",
            "cdFilial" to (mActivity.application as MvpApp).configService.getCdFilial()
        )
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().registraJBCon(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    // A failed registration is only logged and is not retried here.
                    Log.e("registerJabberId", t.message.toString())
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {}
            })
    }

    //REGION DRIVER POSITION

    private fun driverPositionRequest(idRide: String): RequestGenericEnvelope {
        val configService = (mActivity.application as MvpApp).configService
        return GenericModel().reqMotoPosicao(
            mapOf("cdCorrida" to idRide, "cdFilial" to configService.getCdFilial(), "cdTipoOrigem" to "6")
        )
    }

    /**
     * Reads currentIdRide when called, so it targets whichever ride is current at that moment.
     */
    fun vehicleRequest(): RequestGenericEnvelope = driverPositionRequest(solicitationService.currentIdRide)

    /**
     * Starts following the ride's vehicle: a fresh marker, then a position poll.
     */
    fun getVehicles(activity: MainActivity, request: RequestGenericEnvelope, map: GoogleMap?, icon: Bitmap) {
        // Dropping the old marker makes the first new position place a marker instead of gliding
        // from a stale one.
        driverMarker?.remove()
        driverMarker = null
        activity.mapHelper.noDriverPosition = false
        requestDriverPosition(request, activity.mapHelper, solicitationService.currentIdRide)
    }

    fun getDriverPosition(idRide: String) {
        // Polling ends with the ride screen or when another ride is followed.
        if (mActivity.currentStep != "3" || idRide != solicitationService.currentIdRide) return
        requestDriverPosition(driverPositionRequest(idRide), mActivity.mapHelper, idRide)
    }

    fun stopDriverPosition() {
        // A null token removes every callback and message on this handler, so no pending poll
        // survives.
        handlerDriver.removeCallbacksAndMessages(null)
        driverMarker?.remove()
        driverMarker = null
    }

    /**
     * Moves the vehicle marker to the reported position, gliding from the previous one.
     */
    fun moveMarker(map: GoogleMap?, carMarkerModel: CarMarkerModel, icon: Bitmap) {
        // A coordinate that is missing or not a Double, such as an Int or a String, makes the
        // update a no-op.
        val lat = carMarkerModel.coord["lat"] as? Double ?: return
        val lng = carMarkerModel.coord["lng"] as? Double ?: return
        val target = LatLng(lat, lng)
        // The activity gets the position even when there is no map to draw it on.
        mActivity.updateDriverPosition(target)
        if (map == null) return
        val marker = driverMarker
        // The first position places the marker directly, with no animation.
        if (marker == null) {
            driverMarker = map.addMarker(MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromBitmap(icon)))
            return
        }
        // Start and target are captured once, so the animation runs between two fixed points.
        val start = marker.position
        val interpolator = LatLngInterpolator.Spherical()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            // The animated fraction goes from 0 (start) to 1 (target) over the 1000 ms, moving the
            // same marker object along the way.
            addUpdateListener { marker.position = interpolator.interpolate(it.animatedFraction, start, target) }
            start()
        }
    }
}

package net.midemex.ui.rides

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.lang.reflect.Array
import java.lang.reflect.Proxy
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.model.GenericModel
import net.midemex.model.LoginModel
import net.midemex.network.RetrofitGenerator
import org.robolectric.shadows.ShadowDialog

/** The signed-in user and the state the list screens show, for the drawer list tests. */
object Session {

    val app: MvpApp get() = ApplicationProvider.getApplicationContext()

    /** Stores the login as the sign-in leaves it (StartTest.storedLoginGoesFromSplashToMain), once the parameters are in. */
    fun logIn(id: String, client: String = "", authorized: String = "", profile: String = "2") {
        AppHost.device()
        app.dataManager.setDataLogin(LoginModel().apply {
            this.id = id; pessoaCliente = client; pessoaAutorizado = authorized; perfil = profile
            tipoLogin = "comum"; appToken = "token"
        })
        // The splash waits for the app parameters before any screen opens.
        AppHost.idleUntil { app.configService.isReady() }
    }

    /** Paula, the company's manager (authorizations, attest, finalization, survey). */
    fun logInManager() = logIn("1004", "500", "503", "3")

    /** A ride the signed-in user requests as the main screen sends it (RegistrarCorrida), with its [form] fields; its id. */
    fun requestRide(scheduled: String = "", vararg form: Pair<String, String>): String {
        val login = app.dataManager.loginModel
        val params = mapOf("cdPessoaUsuario" to login.id, "cdPessoaCliente" to login.pessoaCliente, "cdPessoaAutorizado" to login.pessoaAutorizado, "dsLogradouroOrigem" to "Av. Paulista", "dsNumeroOrigem" to "1578",
            "nrLatitudeOrigem" to "-23.5614", "nrLongitudeOrigem" to "-46.6559", "dsLogradouroDestino" to "Rua Augusta",
            "dsNumeroDestino" to "1500", "nrLatitudeDestino" to "-23.5564", "nrLongitudeDestino" to "-46.6588",
            "cdAtendimentoCategoria" to "1", "cdFormaPagamento" to "1", "dtAgendamento" to scheduled) + form
        val reply = RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().registrarCorrida(params)).execute()
        return reply.body()!!.body.requestRideResponse.requestRideResult.id!!
    }

    /**
     * Google Play services' part for a map the app asked for (getMapAsync), which never comes under
     * Robolectric: hands [callback] a map that draws nothing.
     */
    fun readyMap(callback: OnMapReadyCallback) {
        // What MapsInitializer would set up for the factories the app calls.
        BitmapDescriptorFactory.zza(nothing(zzi::class.java))
        CameraUpdateFactory.zza(nothing(ICameraUpdateFactoryDelegate::class.java))
        callback.onMapReady(GoogleMap(nothing(IGoogleMapDelegate::class.java)))
    }

    /** Undoes readyMap's set-up, which would otherwise outlive the test in the shared sandbox. */
    fun forgetMap() {
        for (factory in listOf(BitmapDescriptorFactory::class.java, CameraUpdateFactory::class.java)) {
            factory.getDeclaredField("zza").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun <T> nothing(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        val result = method.returnType
        when {
            result.isInterface -> nothing(result)
            // A primitive's zero: the first element of a new array of it.
            result.isPrimitive && result != Void.TYPE -> Array.get(Array.newInstance(result, 1), 0)
            else -> null
        }
    })

    /** The rows a list shows, once it shows any. */
    fun rows(list: RecyclerView): List<View> {
        AppHost.idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The texts a row shows. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The alert the screen shows last, once it shows one (progress dialogs come and go before it). */
    fun dialog(): AlertDialog {
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
}

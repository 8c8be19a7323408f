/*
 * Sends a prepared request envelope through the Retrofit repository API. It routes the
 * asynchronous reply to a GeocodeResponseCallback, which gets the map helper, address, activity
 * and starting coordinates.
 */
package net.midemex.helpers

import net.midemex.model.AddressModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.ui.main.MainActivity

internal class LocationByWsRequest(
    private val requestEnvelope: RequestGenericEnvelope,
    private val mapHelper: MapHelper,
    private val addressObject: AddressModel,
    private val activity: MainActivity,
    private val addressLat: String?,
    private val addressLng: String?
) {

    fun send() {
        // The call is enqueued, so send returns at once and the result is handled later on the
        // callback.
        RetrofitGenerator.getRepoInterfaceApi(
            10
        ).requestWsRepositorio(requestEnvelope).enqueue(
            GeocodeResponseCallback(
                mapHelper,
                addressObject,
                activity,
                addressLat,
                addressLng
            )
        )
    }

}

/*
 * Handles the reply to an asynchronous geocode web-service call. It takes the XML geocode result
 * out of the response envelope and parses it into a GeocodeModel with Simple XML. It then acts on
 * the result's status. Status 1 fills the address object, hands it to the main presenter, may move
 * the map camera, and runs the helper's one-shot locationByWsCallback. Status 0 resets the address
 * and opens the address editor, and status 2 shows an error dialog. An empty result re-sends the
 * request through MapHelper, with the retry count kept on the shared MapHelper, and transport
 * failures are only logged.
 */
package net.midemex.helpers

import android.util.Log

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import java.io.StringReader

import net.midemex.components.AddressType
import net.midemex.model.AddressModel
import net.midemex.model.GeocodeModel
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.ui.main.MainActivity

import org.simpleframework.xml.core.Persister

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * addressLat and addressLng are the coordinates the request started from; they are compared with
 * the result to decide whether the camera must move.
 */
internal class GeocodeResponseCallback(
    private val mapHelper: MapHelper,
    private val addressObject: AddressModel,
    private val activity: MainActivity,
    private val addressLat: String?,
    private val addressLng: String?
) : Callback<GenericResponseEnvelope> {

    /**
     * Failures are only logged; no retry is made and geoCodeRequestCount is left as it is.
     */
    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e(mapHelper.DEBUG_TAG, t.message.toString())
    }

    override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
    ) {
        // Retrofit gives a null body for unsuccessful HTTP responses, so those end here without a
        // retry.
        response.body()?.let { responseEnvelope ->
            val responseElement =
                responseEnvelope.body.getGeocodeResponse.getGeocodeResult
            Log.d(mapHelper.DEBUG_TAG, "$responseElement")
            responseElement?.let { xml ->
                // Reset only once a result came, so the retries below stay limited.
                mapHelper.geoCodeRequestCount = 0
                val completeAddress =
                    Persister().read(GeocodeModel::class.java, StringReader(xml), false)
                // Null fields get defaults so the status report and the coordinate checks below
                // never see null; "0" later counts as no coordinate.
                if (completeAddress.status == null) completeAddress.status = 0
                if (completeAddress.nrLatitude == null) completeAddress.nrLatitude = "0"
                if (completeAddress.nrLongitude == null) completeAddress.nrLongitude = "0"
                // The status is reported to the activity for every parsed result, including
                // statuses other than 0, 1 and 2, which get no further handling.
                mapHelper.mActivity.setLastGeoCodeStatus(completeAddress.status)

                if (completeAddress.status != null && completeAddress.status == 1) {
                    // The geocoded data replaces the address only when the helper's updateAddress
                    // flag is set or the source is M, F, H or P; any other source just has its
                    // info checked.
                    if (mapHelper.updateAddress || addressObject.source == "M" || addressObject.source == "F" || addressObject.source == "H" || addressObject.source == "P") {
                        // For source F, the house number already on the address object wins over
                        // the geocoded one.
                        if (addressObject.source == "F") {
                            completeAddress.nrNumero = addressObject.number
                        }

                        addressObject.setAddress(completeAddress, addressObject.source)

                        mapHelper.mActivity.mMainPresenter.setAddress(addressObject, activity)
                        if (addressObject.source == "M") {
                            // The camera moves only for source M with usable coordinates; a
                            // latitude of "0" or "" skips the move.
                            if (completeAddress.nrLatitude != "0" && completeAddress.nrLatitude.length > 0 && completeAddress.nrLongitude != "0" && completeAddress.nrLongitude.length > 0) {
                                // The comparison is textual, so "-23.5" against "-23.50" counts as
                                // a change and moves the camera to zoom 16.5.
                                if (completeAddress.nrLatitude != addressLat || completeAddress.nrLongitude != addressLng) {
                                    mapHelper.mMap.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                            LatLng(
                                                completeAddress.nrLatitude.toDouble(),
                                                completeAddress.nrLongitude.toDouble()
                                            ), 16.5f
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        addressObject.checkCompleteInfo()

                        mapHelper.mActivity.mMainPresenter.setAddress(addressObject, activity)
                    }
                    // The callback is run, then replaced with an empty lambda, so a later status-1
                    // result does not run it a second time.
                    mapHelper.locationByWsCallback()
                    mapHelper.locationByWsCallback = {}

                } else if (completeAddress.status == 0) {
                    // The address is reset from a fresh GeocodeModel with source "M" before the
                    // editor opens.
                    addressObject.setAddress(GeocodeModel(), "M")
                    mapHelper.mActivity.mMainPresenter.setAddress(addressObject, activity)
                    // The step "mapDestination" opens the editor for the destination; any other
                    // step opens it for the initial address.
                    if (mapHelper.mActivity.currentStep == "mapDestination") {
                        mapHelper.mActivity.mMainPresenter.openEditMapAddress(
                            this.mapHelper.mActivity,
                            "new",
                            AddressType.DESTINY
                        )
                    } else {
                        mapHelper.mActivity.mMainPresenter.openEditMapAddress(
                            this.mapHelper.mActivity,
                            "new",
                            AddressType.INITIAL
                        )
                    }
                } else if (completeAddress.status == 2) {
                    // Any dialog still showing is dismissed first, so only one geocode error
                    // dialog is on screen.
                    if (mapHelper.alertGeoCodeError != null && mapHelper.alertGeoCodeError!!.isShowing) {
                        mapHelper.alertGeoCodeError!!.dismiss()
                    }
                    mapHelper.alertGeoCodeError = mapHelper.showGeoCodeErrorDialog(
                        completeAddress.status,
                        addressObject.type
                    )
                    mapHelper.alertGeoCodeError?.show()
                    // After the dialog, the address is reset the same way as for status 0.
                    addressObject.setAddress(GeocodeModel(), "M")
                    mapHelper.mActivity.mMainPresenter.setAddress(addressObject, activity)
                }
            } ?: run {
                // No geocode result: retry the request a limited number of times
                if (mapHelper.geoCodeRequestCount < 2) {
                    // Starting from 0, an empty result raises the count to 1 and then to 2 on two
                    // re-sends; a third empty result stops. The count is reset only when a result
                    // arrives.
                    mapHelper.geoCodeRequestCount += 1
                    mapHelper.getLocationByWs(addressObject)
                }

            }
        }
    }

}

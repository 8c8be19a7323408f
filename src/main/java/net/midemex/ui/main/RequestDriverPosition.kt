/*
 * Polls the driver's position for a ride. The request is sent asynchronously, and a
 * semicolon-separated message in the result moves the vehicle marker while the activity is at step
 * "3". Each successful response schedules the next getDriverPosition call through handlerDriver. A
 * failure or a null body schedules no further poll.
 */
package net.midemex.ui.main

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.midemex.enums.VehicleType
import net.midemex.helpers.MapHelper
import net.midemex.model.CarMarkerModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal fun MainPresenter.requestDriverPosition(
    request: RequestGenericEnvelope,
    mMap: MapHelper,
    idRide: String
) {
    val call = RetrofitGenerator.baseInterfaceApi.requestWsTerminal(request)

    // Drops every pending callback and message on handlerDriver, so an earlier scheduled poll does
    // not also fire.
    handlerDriver.removeCallbacksAndMessages(null)

    call.enqueue(object : Callback<GenericResponseEnvelope> {
        override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
            Log.e("GET_VEHICLE", t.message.toString())
        }

        override fun onResponse(
            call: Call<GenericResponseEnvelope>,
            response: Response<GenericResponseEnvelope>
        ) {
            val responseData = response.body()

            if (responseData != null) {
                val message = responseData.body.vehicleResponse.ReqMotoPosicaoResult.msg
                val status = responseData.body.vehicleResponse.ReqMotoPosicaoResult.status

                // Status 2 sets noDriverPosition, which shortens the next wait to 15 seconds. The
                // flag is not cleared here, so later polls also keep the shorter wait.
                if (status.toInt() == 2) {
                    mMap.noDriverPosition = true
                }

                // The marker moves only while the activity's step is "3". An empty or missing
                // message is skipped.
                if (!message.isNullOrEmpty() && mActivity.currentStep == "3") {
                    val parts = message.split(";")

                    // A mensagem traz cf;cp;lat;lng
                    if (parts.isNotEmpty() && parts.size > 3) {

                        // Only lat, lng, cp and cf come from the message; the other keys are fixed
                        // values passed to CarMarkerModel.
                        val coord = mapOf(
                            "lat" to parts[2].toDouble(),
                            "lng" to parts[3].toDouble(),
                            "cp" to parts[1],
                            "cf" to parts[0],
                            "cs" to 0,
                            "fx" to "1",
                            "tv" to "1",
                            "statusType" to ""
                        )

                        val carMarkerModel = CarMarkerModel(coord)


                        // The icon follows vehicleType: the motorcycle and tow truck types get
                        // their own icons, and any other type gets the car icon.
                        if (mActivity.vehicleType == VehicleType.MOTORCYCLE.type) {
                            moveMarker(
                                mMap.mMap,
                                carMarkerModel,
                                mActivity.icon_moto!!
                            )
                        } else if (mActivity.vehicleType == VehicleType.TOW_TRUCK.type) {
                            moveMarker(
                                mMap.mMap,
                                carMarkerModel,
                                mActivity.icon_tow_truck!!
                            )
                        } else {
                            moveMarker(
                                mMap.mMap,
                                carMarkerModel,
                                mActivity.icon_car!!
                            )
                        }
                    }
                }

                // The delay before the next poll is in milliseconds: 15000 when no driver position
                // was reported, otherwise 30000.
                val waitTimeAttempts: Long = if (mMap.noDriverPosition) {
                    15000
                } else {
                    30000
                }

                handlerDriver.postDelayed({
                    // The next getDriverPosition call runs in a new coroutine on the IO
                    // dispatcher.
                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.launch {
                        getDriverPosition(idRide)
                    }
                }, waitTimeAttempts)
            } else {
                mvpView!!.errorResponse("Erro ao buscar táxis")
            }
        }
    })
}

/*
 * Handles the reply to a route web-service call. It parses the XML result into a GetGPDModel and,
 * on status "1", splits its dsLatLng string into map points. Only in activity step "3" does it set
 * the solicitation service's estimated time. In that step it also hands the path, with the
 * destination appended, to MapHelper.setRoutePath. Failures are only logged.
 */
package net.midemex.helpers

import android.util.Log

import com.google.android.gms.maps.model.LatLng

import java.io.StringReader
import java.util.ArrayList

import net.midemex.model.GetGPDModel
import net.midemex.response.generic.GenericResponseEnvelope

import org.simpleframework.xml.core.Persister

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RouteResponseCallback(
    private val mapHelper: MapHelper,
    private val to: LatLng,
    private val zoom: Boolean
) : Callback<GenericResponseEnvelope> {

    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e(mapHelper.DEBUG_TAG, t.message.toString())
    }

    override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        response: Response<GenericResponseEnvelope>
    ) {
        response.body()?.let { responseEnvelope ->
            val responseElement =
                responseEnvelope.body.getGPDResponse.getGPDResult
            val route =
                Persister().read(GetGPDModel::class.java, StringReader(responseElement), false)

            val routePoints = mutableListOf<List<LatLng>>()

            if (route.status == "1") {
                // Points are separated by ";" and each holds "lat,lng", e.g.
                // "-23.5,-46.6;-23.6,-46.7" gives two points.
                val routePointsSingle = route.dsLatLng.split(";")

                val routePath: MutableList<LatLng> = ArrayList()
                for (pointAux in routePointsSingle) {
                    val pointAuxLatLng = pointAux.split(",")
                    routePath.add(LatLng(pointAuxLatLng[0].toDouble(), pointAuxLatLng[1].toDouble()))
                }

                routePoints.add(routePath)

                // Outside step "3" the parsed path is dropped and nothing is drawn.
                if (mapHelper.mActivity.currentStep == "3") {
                    // For ride type "M" with status 2, the estimated time is derived from the ride
                    // info; otherwise the route's own duration is used.
                    mapHelper.mActivity.mMainPresenter.let { mainPresenter ->
                        mainPresenter.solicitationService.rideInfo.let { rideInfoResult ->
                            if (rideInfoResult.cdTipoCorridaInfoPrevisao == "M" && rideInfoResult.cdStatus == 2) {
                                // For example, 10 - 4 gives "6"; 3 - 5 is not positive and gives
                                // "-1".
                                val eta =
                                    rideInfoResult.nrPrevisaoCooperado - rideInfoResult.nrTempoPosPrevisao
                                mainPresenter.solicitationService.estimatedTime =
                                    if (eta > 0) eta.toString() else "-1"
                            } else {
                                mainPresenter.solicitationService.estimatedTime =
                                    route.nrDuracao
                            }
                        }

                    }

                    // The destination becomes the last point of the path.
                    routePath.add(to)
                    // routePath is already the only entry in routePoints, so clearing and
                    // re-adding still leaves that one path.
                    routePoints.clear()
                    routePoints.add(routePath)
                    mapHelper.setRoutePath(routePoints, zoom)
                }
            }


        }
    }
}

/*
 * Asks the main presenter to load vehicles onto the map, choosing the marker icon from the type
 * string.
 */
package net.midemex.ui.main

import net.midemex.request.generic.RequestGenericEnvelope

class GetVehicleRoutine(private val type: String, private val activity: MainActivity, private val requestEnvelope: RequestGenericEnvelope?) { suspend operator fun invoke() {
    // Type "2" uses icon_moto and "3" uses icon_tow_truck; any other value, such as "1", takes the
    // car branch.
    if (type == "2") {
        // requestEnvelope and the chosen icon are force-unwrapped, so a null in either throws
        // NullPointerException.
        activity.mMainPresenter.getVehicles(
            activity,
            requestEnvelope!!,
            activity.mapHelper.mMap,
            activity.icon_moto!!
        )
    } else if (type == "3") {
        activity.mMainPresenter.getVehicles(
            activity,
            requestEnvelope!!,
            activity.mapHelper.mMap,
            activity.icon_tow_truck!!
        )
    } else {
        // Any unmatched type value falls back to the car icon.
        activity.mMainPresenter.getVehicles(
            activity,
            requestEnvelope!!,
            activity.mapHelper.mMap,
            activity.icon_car!!
        )
    }
} }

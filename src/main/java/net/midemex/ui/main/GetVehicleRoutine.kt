package net.midemex.ui.main

import kotlin.jvm.internal.Ref

import net.midemex.request.generic.RequestGenericEnvelope

/**
 * Picks the map marker icon from type: "2" moto, "3" tow truck, anything else car.
 */
class GetVehicleRoutine(private val type: Ref.ObjectRef<String>, private val outer: MainActivity, private val self: MainActivity, private val requestEnvelope: RequestGenericEnvelope?) { suspend operator fun invoke() {
    if (type.element == "2") {
        // requestEnvelope and the chosen icon must be non-null here, or the !! throws.
        outer.mMainPresenter.getVehicles(
            self,
            requestEnvelope!!,
            outer.mapHelper.mMap,
            outer.icon_moto!!
        )
    } else if (type.element == "3") {
        outer.mMainPresenter.getVehicles(
            self,
            requestEnvelope!!,
            outer.mapHelper.mMap,
            outer.icon_tow_truck!!
        )
    } else {
        // Any unmatched type value, including null element, falls back to the car icon.
        outer.mMainPresenter.getVehicles(
            self,
            requestEnvelope!!,
            outer.mapHelper.mMap,
            outer.icon_car!!
        )
    }
} }

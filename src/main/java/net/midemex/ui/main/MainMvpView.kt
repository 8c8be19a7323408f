package net.midemex.ui.main

import net.midemex.ui.base.MvpView

interface MainMvpView : MvpView {

    /**
     * Asks the screen to start following the ride's vehicle on the map.
     */
    fun getVehicle()
    /**
     * Receives the reply's message when a ride status request fails or carries no ride.
     */
    fun errorResponse(msg: String)
}

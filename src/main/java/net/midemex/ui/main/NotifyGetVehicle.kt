package net.midemex.ui.main

/**
 * Pede à view que carregue o veículo.
 */
internal fun MainPresenter.notifyGetVehicle() {
    // Throws if no view is attached.
    mvpView!!.getVehicle()
}

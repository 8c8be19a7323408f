/*
 * Asks the presenter to fetch the status of the stored ride id, passing the presenter's own
 * activity.
 */
package net.midemex.ui.main

class ReloadStatusTask internal constructor(
    private val presenter: MainPresenter,
    private val idRide: String
) {

    fun run() {
        presenter.getStatusRide(presenter.mActivity, idRide)
    }
}

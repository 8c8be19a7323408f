package net.midemex.ui.completed

import net.midemex.ui.base.MvpView

/**
 * This is the presenter's type bound; CompletedPresenter also calls CompletedActivity directly.
 */
interface CompletedMvpView : MvpView {
    /**
     * Closes the list so the caller follows the ride idRide.
     */
    fun closeRunnig(msg: String, idRide: Int)
}

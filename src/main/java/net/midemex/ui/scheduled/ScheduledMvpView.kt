package net.midemex.ui.scheduled

import net.midemex.ui.base.MvpView

/**
 * closeRunnig receives the chosen ride's dsStatus as msg, or empty text when it has none.
 */
interface ScheduledMvpView : MvpView {
    /**
     * Closes the list so the caller follows the chosen ride idRide.
     */
    fun closeRunnig(msg: String, idRide: Int)
}

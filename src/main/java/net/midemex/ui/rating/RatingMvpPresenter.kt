package net.midemex.ui.rating

import net.midemex.model.RideDetailModel
import net.midemex.ui.base.MvpPresenter

/**
 * objectDetails carries an earlier rating of the ride, if any, so its stars start filled in.
 */
interface RatingMvpPresenter<V : RatingMvpView> : MvpPresenter<V> {
    /**
     * idRide is always passed. objectDetails may be null.
     */
    fun getRatingOptions(activity: RatingActivity, idRide: Int, objectDetails: RideDetailModel?)
}

/*
 * Hands the map helper's initial address model and its activity to the main presenter's
 * setAddress.
 */
package net.midemex.helpers

internal class AddressPositionUpdate(
    private val mapHelper: MapHelper
) {
    fun update(): Unit {
        mapHelper.mActivity.mMainPresenter.setAddress(
            mapHelper.initAddressModel,
            mapHelper.mActivity
        )
    }
}

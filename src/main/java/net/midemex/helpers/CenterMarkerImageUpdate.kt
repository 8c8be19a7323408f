/*
 * Shows the resource id given at construction as the center marker's image in the activity's main
 * content.
 */
package net.midemex.helpers

internal class CenterMarkerImageUpdate(
    private val mapHelper: MapHelper,
    private val image:Int,
) {
    fun update(): Unit {
        mapHelper.mActivity.activityMainBinding.appBarMain.contentMain.centerMarker.setImageResource(image)
    }
}

/*
 * Collapses the bottom sheet behavior of frameBottom2, sets that frame to GONE, and passes its
 * actions view to Utils.slidDownHide.
 */
package net.midemex.ui.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import net.midemex.util.Utils

internal fun MainPresenter.hideFrameBottom2() {
    val behavior = BottomSheetBehavior.from(
        mActivity.activityMainBinding.appBarMain.contentMain.frameBottom2
    )
    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    mActivity.activityMainBinding.appBarMain.contentMain.frameBottom2.visibility =
        View.GONE
    Utils.slidDownHide(
        mActivity.activityMainBinding.appBarMain.contentMain.frameBottom2Actions
    )
}

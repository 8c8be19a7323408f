/*
 * Switches to the main thread, as Android view changes require, then shows frameBottom2 and
 * collapses it to its peek height. BottomSheetBehavior.from needs that behavior set in the view's
 * CoordinatorLayout params.
 */
package net.midemex.ui.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowFramebottom2Task internal constructor(private val presenter: MainPresenter) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            presenter.mActivity.activityMainBinding.appBarMain.contentMain.frameBottom2.visibility =
                View.VISIBLE
            BottomSheetBehavior.from(
                presenter.mActivity.activityMainBinding.appBarMain.contentMain.frameBottom2
            ).state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}

/*
 * Puts the screen into its loading state: list and selected-category panels hidden, progress bar
 * shown.
 */
package net.midemex.ui.main

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

internal suspend fun MainPresenter.prepareCategoriesV2(
    recyclerView: RecyclerView,
    progressBar: ProgressBar
) {
    recyclerView.visibility = View.GONE
    progressBar.visibility = View.VISIBLE
    mActivity.activityMainBinding.appBarMain.contentMain.selectedCategory.root.visibility = View.GONE
    mActivity.activityMainBinding.appBarMain.contentMain.selectedCategoryComplex.root.visibility = View.GONE
    // Posted so the new visibilities are laid out before heights are read.
    progressBar.post { calculateFrameBottom2ChildrenHeight() }
}

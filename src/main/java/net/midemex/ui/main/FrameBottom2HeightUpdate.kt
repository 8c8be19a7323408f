package net.midemex.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.midemex.enums.CategoryLayoutOrientation

/**
 * Recomputes the peek height of the bottom sheet from its visible children and resizes the map.
 */
internal suspend fun MainPresenter.updateFrameBottom2Height(
    info: LinearLayout,
    frameBottom2: MaterialCardView
) {
    // Reads view heights and writes layout params and the peek height, so the whole body runs on
    // the main thread.
    withContext(Dispatchers.Main) {
        val dragGroup = mActivity.activityMainBinding.appBarMain.contentMain.dragGroup
        val cardDestination = mActivity.activityMainBinding.appBarMain.contentMain.cardDestination
        val categoryConteiner = mActivity.activityMainBinding.appBarMain.contentMain.categoryConteiner
        val frameBottom2Space = mActivity.activityMainBinding.appBarMain.contentMain.frameBottom2Space
        var measureInfo = info.height
        var peekHeight = dragGroup.height + measureInfo
        // The spacer gets the info panel's current height, so content below the sheet matches the
        // part that is always shown.
        frameBottom2Space.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measureInfo)
        if (cardDestination.visibility == View.VISIBLE) {
            peekHeight += cardDestination.height + ((cardDestination.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((cardDestination.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        }
        if (mActivity.activityMainBinding.appBarMain.contentMain.progressBar.visibility == View.VISIBLE) {
            peekHeight += mActivity.activityMainBinding.appBarMain.contentMain.progressBar.height
        }
        // The adapter is set up later; skip the category part until it exists.
        if (runCatching { categoryAdapter }.isSuccess) {
            var heightCategory = categoryConteiner.measuredHeight
            if (categoryAdapter.itemCount > minPeekingItens && categoryLayoutOrientation != CategoryLayoutOrientation.HORIZONTAL){
                // With 4 items in 400 px and minPeekingItens 2, this gives 100*2 + 100*0.2 = 220
                // px: two rows plus a fifth of the next as a scroll hint.
                heightCategory = ((heightCategory / categoryAdapter.itemCount) * minPeekingItens + (heightCategory / categoryAdapter.itemCount) * 0.2).toInt()
            }
            peekHeight += heightCategory
            // Drops one average row at a time until the peek fits the sheet's max height;
            // minPeekingItens is lowered too, so later passes start smaller. Without items or a
            // measured row there is nothing to drop.
            while (peekHeight > BottomSheetBehavior.from(frameBottom2).maxHeight && categoryAdapter.itemCount > 0){
                val rowHeight = categoryConteiner.measuredHeight / categoryAdapter.itemCount
                if (rowHeight <= 0) break
                peekHeight -= rowHeight
                minPeekingItens--
            }
        }
        // Set after every branch, so the peek covers the drag handle and info panel even when
        // categories are absent.
        BottomSheetBehavior.from(frameBottom2).peekHeight = peekHeight
        resizeMap(mActivity)
    }
}

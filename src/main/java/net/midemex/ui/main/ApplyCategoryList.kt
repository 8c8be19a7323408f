/*
 * Shows a fetched category list in the RecyclerView, or marks the attendance service as having no
 * categories when the list is empty. The list work runs later through recyclerView.post, while the
 * local progress bar is hidden at once in both cases.
 */
package net.midemex.ui.main

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import net.midemex.data.DataManager
import net.midemex.enums.CategoryLayoutOrientation
import net.midemex.model.Category
import net.midemex.service.AttendanceService

/**
 * Aplica a lista de categorias após o fetch ser concluído.
 * Se a lista for vazia, marca que não há categorias.
 */
internal fun MainPresenter.applyCategoryList(
    categoryList: ArrayList<Category>,
    recyclerView: RecyclerView,
    attendanceService: AttendanceService,
    activity: MainActivity,
    progressBarFrameBottom2: ProgressBar,
    presenter: MainPresenter,
    dataManager: DataManager
): Boolean {
    if (categoryList.isNotEmpty()) {
        recyclerView.visibility = View.VISIBLE
        recyclerView.post {
            // The adapter is built only on the first non-empty load; later loads reuse it and
            // scroll back to the top.
            if (!recyclerIsSet) {
                if (categoryLayoutOrientation == CategoryLayoutOrientation.VERTICAL) {
                    setupCategoryAdapterVertical(activity, dataManager)
                } else {
                    setupCategoryAdapterHorizontal(activity, dataManager, categoryList.size)
                }
            } else {
                recyclerView.smoothScrollToPosition(0)
            }

            categoryAdapter.updateData(categoryList)

            // A value of -1 means no remembered position, so item 0 is selected; a saved 3 selects
            // item 3.
            if (lastCategoryPos == -1) {
                categoryAdapter.setSelectedItem(0)
            } else {
                categoryAdapter.setSelectedItem(lastCategoryPos)
            }

            // Reset so a remembered position applies to one load only.
            lastCategoryPos = -1

            attendanceService.hasCategories = true


            setCategorySelected(activity)


            progressBarFrameBottom2.post {
                calculateFrameBottom2ChildrenHeight()
            }
        }
    } else {
        attendanceService.hasCategories = false
        activity.routeValue
    }

    // Em ambos os casos desliga o progressBar local
    progressBarFrameBottom2.visibility = View.GONE
    // Returns View.post's boolean, which is true when the height recalculation was queued.
    return progressBarFrameBottom2.post { calculateFrameBottom2ChildrenHeight() }
}

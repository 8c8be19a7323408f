/*
 * Handles the result of the categories web request. A body with categories fills the presenter's
 * category adapter and selects one category. That adapter is built on the first load and reused
 * after. An empty list only clears the service's hasCategories flag. Failures and bodies hide the
 * progress bar and recompute the bottom sheet height. A missing body goes to
 * presenter.finishCategoryLoad instead.
 */
package net.midemex.ui.main

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.ArrayList
import net.midemex.MvpApp
import net.midemex.data.DataManager
import net.midemex.enums.CategoryLayoutOrientation
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.AttendanceService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.collections.contentDeepToString

/** Unchecked cast whose target type is taken from the expected type at the call site. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T

class CategoriesCallback(
    private val progressBar: ProgressBar,
    private val presenter: MainPresenter,
    private val activity: MainActivity,
    private var categoryList: ArrayList<*>?,
    private val recyclerView: RecyclerView,
    private val model: RequestGenericEnvelope,
    private val dataManager: DataManager
) : Callback<GenericResponseEnvelope> {
    /**
     * Hides the spinner and resizes the sheet at once; the list, hidden when loading began, stays
     * hidden.
     */
    override fun onFailure(call: Call<GenericResponseEnvelope>?, t: Throwable?) {
        progressBar.visibility = View.GONE
        presenter.calculateFrameBottom2ChildrenHeight()
        Log.e("GET_CATEGORIES", t?.stackTrace.contentDeepToString())
    }

    override fun onResponse(
        call: Call<GenericResponseEnvelope>?,
        response: Response<GenericResponseEnvelope>?
    ) {
        // A null response throws here; a null body (an HTTP error) ends the load as a failure does.
        val envelope: GenericResponseEnvelope? = response!!.body()
        if (envelope != null){
            val application = (activity.application as MvpApp)
            val attendanceService: AttendanceService = application.attendanceService
            categoryList = envelope.body.categoryResponse.getAtendimentoCategoriaResult
            if (categoryList!!.size > 0){
                recyclerView.visibility = View.VISIBLE
                // Posted so the adapter setup, selection and flag update run after the list's
                // visibility change is applied.
                recyclerView.post(Runnable {
                    // The adapter is built once per presenter, by orientation; later loads keep it
                    // and scroll back to the first row.
                    if (!presenter.recyclerIsSet){
                        if (presenter.categoryLayoutOrientation == CategoryLayoutOrientation.VERTICAL)
                            presenter.setupCategoryAdapterVertical(activity, dataManager)
                        else {
                            presenter.setupCategoryAdapterHorizontal(activity, dataManager, categoryList!!.size)
                        }
                    } else
                        recyclerView.smoothScrollToPosition(0)


                    presenter.categoryAdapter.updateData(categoryList.uncheckedCast())
                    // -1 means no remembered position, so the first item is chosen; resetting it
                    // makes the next load pick the first item unless a position is stored again.
                    if (presenter.lastCategoryPos == -1)
                        presenter.categoryAdapter.setSelectedItem(0)
                    else
                        presenter.categoryAdapter.setSelectedItem(presenter.lastCategoryPos)
                    presenter.lastCategoryPos = -1
                    attendanceService.hasCategories = true
                    presenter.setCategorySelected(activity)
                    // Posted again so the height is measured after the new rows are laid out.
                    progressBar.post { presenter.calculateFrameBottom2ChildrenHeight() }
                })

            } else {
                // Without categories the list stays hidden from the loading step.
                attendanceService.hasCategories = false
                activity.routeValue

            }
            // Runs before the posted setup above, so the height is computed now and again once the
            // rows appear.
            progressBar.visibility = View.GONE
            progressBar.post { presenter.calculateFrameBottom2ChildrenHeight() }
        } else
            presenter.finishCategoryLoad(progressBar)
    }

}

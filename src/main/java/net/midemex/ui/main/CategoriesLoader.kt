/*
 * Starts a categories load. On the main thread the screen is put in its loading state. The request
 * is then built, stored in the presenter's categoryCall and queued with a CategoriesCallback that
 * carries the views, presenter and data manager.
 */
package net.midemex.ui.main

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope

internal suspend fun MainPresenter.getCategories(
    activity: MainActivity,
    model: RequestGenericEnvelope,
    categoryList: ArrayList<*>?,
    dataManager: DataManager
){
    val progressBar: ProgressBar = activity.findViewById(R.id.progress_bar)
    val recyclerView = activity.findViewById<RecyclerView>(R.id.listCategory)
    withContext(Dispatchers.Main) {
        prepareCategoriesV2(recyclerView, progressBar)
    }
    // enqueue returns at once, so this function ends before any response arrives.
    categoryCall = RetrofitGenerator.getBaseInterfaceApi(60).requestWS(model)
    categoryCall?.enqueue(
        CategoriesCallback(
            progressBar,
            this@getCategories,
            activity,
            categoryList,
            recyclerView,
            model,
            dataManager
        )
    )
}

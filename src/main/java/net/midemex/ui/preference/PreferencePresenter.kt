/*
 * Loads preference items from AttendanceService off the main thread and shows them as a selectable
 * list in the calling activity. getPreferences fetches on IO, showing a loading indicator only if
 * preferences were not loaded before. setPreferences then builds the list on the main thread.
 * Initial selections and later toggles are both written to the service.
 */
package net.midemex.ui.preference

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.PreferenceAdapter
import net.midemex.data.DataManager
import net.midemex.model.PreferenceModel
import net.midemex.model.ReturnModel
import net.midemex.service.AttendanceService
import net.midemex.ui.base.BasePresenter
import net.midemex.util.Utils

class PreferencePresenter<V : PreferenceMvpView>(dataManager: DataManager) :
  BasePresenter<V>(dataManager), PreferenceMvpPresenter<V> {

  lateinit var listAdapter: PreferenceAdapter
  internal var mActivity: Activity = PreferenceActivity()
  internal val myList: MutableList<PreferenceModel> = ArrayList()
  lateinit var attendanceService: AttendanceService

  override fun getPreferences(activity: Activity) {
    attendanceService = (activity.application as MvpApp).attendanceService
    mActivity = activity
    // Only the fetch runs on IO; the loading indicator needs Main because it touches views.
    CoroutineScope(Dispatchers.IO).launch {
      withContext(Dispatchers.Main) {
        if (!attendanceService.loadedPreferences) Utils.loading(mActivity)
      }
      val returned = attendanceService.getPreferences(mActivity)
      setPreferences(returned)
    }
  }

  private fun setPreferences(returned: ReturnModel) {
    myList.clear()
    MainScope().launch {
      // A failed call and a successful empty one both end in the no-data state.
      if (returned.success && returned.dataList.isNotEmpty()) {
        for (item in returned.dataList) {
          val model = item as PreferenceModel
          model.isSelected = attendanceService.preferenceIsSelected(model)
          myList.add(model)
          // Selected items are passed to the service, so its chosen set matches the checked rows.
          if (model.isSelected) attendanceService.addPreference(model)
        }
        // The lookup uses the stored activity, whose layout must contain list_recyclerview.
        val list = mActivity.findViewById<RecyclerView>(R.id.list_recyclerview)
        listAdapter = PreferenceAdapter(myList) { model, selected -> clickPreference(model, selected) }
        list.layoutManager = LinearLayoutManager(mActivity)
        list.adapter = listAdapter
        Utils.loaded(mActivity)
      } else Utils.noData(mActivity)
    }
  }

  internal fun clickPreference(preference: PreferenceModel, selected: Boolean) {
    if (selected) {
      attendanceService.addPreference(preference)
    } else {
      attendanceService.removePreference(preference)
    }
  }
}

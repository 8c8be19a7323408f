package net.midemex.ui.schedule

import net.midemex.data.DataManager
import net.midemex.ui.base.BasePresenter

/**
 * Only holds the view; ScheduleActivity writes the date into AttendanceService itself.
 */
class SchedulePresenter<V : ScheduleMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager)

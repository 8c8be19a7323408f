package net.midemex.ui.schedule

import net.midemex.ui.base.MvpView

/**
 * The chosen date goes straight into AttendanceService, so the view contract adds nothing.
 */
interface ScheduleMvpView : MvpView

/*
 * Presenter contract that loads preferences into whichever activity it is given.
 */
package net.midemex.ui.preference

import android.app.Activity
import net.midemex.ui.base.MvpPresenter

interface PreferenceMvpPresenter<V : PreferenceMvpView> : MvpPresenter<V> {
    fun getPreferences(activity: Activity)
}

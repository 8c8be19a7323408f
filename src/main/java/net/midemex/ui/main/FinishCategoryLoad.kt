/*
 * Hides the bottom frame's progress bar and recalculates that frame's child heights right away.
 */
package net.midemex.ui.main

import android.view.View
import android.widget.ProgressBar

internal fun MainPresenter.finishCategoryLoad(progressBarFrameBottom2: ProgressBar) {
    progressBarFrameBottom2.visibility = View.GONE
    calculateFrameBottom2ChildrenHeight()
}

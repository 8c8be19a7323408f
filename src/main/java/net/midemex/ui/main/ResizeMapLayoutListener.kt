/*
 * Fits the map above the bottom panel after a layout pass. On the first layout change it detaches
 * itself and picks a bottom margin from the current step and request mode. It caps that margin,
 * then applies it to the map fragment's view. When a destination is set and the step is not an
 * address or price confirmation step, it also posts a route zoom.
 */
package net.midemex.ui.main

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import net.midemex.R
import net.midemex.databinding.ContentMainBinding

class ResizeMapLayoutListener internal constructor(
    private val activity: MainActivity,
    private val contentMain: ContentMainBinding,
    private val presenter: MainPresenter,
) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {

        // Removing itself first makes this a one-shot listener, so later layout changes do not
        // rerun it.
        v.removeOnLayoutChangeListener(this)

        var mapBottomPadding =
            if (!listOf(
                    "1",
                    "3",
                    "mapDestination",
                    "confirmAddress",
                    "confirmFixedPrice"
                )
                    .contains(activity.currentStep)
            ) {
                // The margin is the height the sheet covers, e.g. a 2000 px root with the sheet
                // top at 1400 gives 600.
                contentMain.root.height - contentMain.frameBottom2.top
            } else {
                0
            }

        // In v2 mode, step 3 measures from the step-3 fragment instead, overriding the 0 chosen
        // above.
        if (presenter.modeRequestRide == "v2") {
            if (activity.currentStep == "3") {
                mapBottomPadding =
                    contentMain.root.height - activity.fragBottom3v2.binding.root.top
            }
        }

        // Limitar el padding inferior del mapa a la altura del contenido menos 300 px.
        val maxMapPadding = contentMain.root.height - 300
        // E.g. a 2000 px root caps the margin at 1700.
        if (mapBottomPadding > maxMapPadding) {
            mapBottomPadding = maxMapPadding
        }

        val mapParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
        )
        mapParams.setMargins(0, 0, 0, mapBottomPadding)

        val mapFragment = activity.supportFragmentManager.findFragmentById(R.id.map)
        if ((mapFragment != null) && (mapFragment.view != null)) {
            mapFragment.requireView().layoutParams = mapParams
        }

        if (
            (activity.currentStep != "mapDestination") &&
            (activity.currentStep != "confirmAddress") &&
            (activity.currentStep != "confirmFixedPrice") &&
            activity.mapHelper.destinationAddressModel.isSet
        ) {
            // Posting defers the zoom until after this callback returns.
            Handler(Looper.getMainLooper()).post {
                activity.mapHelper.zoomRoutePath()
            }
        }
    }
}

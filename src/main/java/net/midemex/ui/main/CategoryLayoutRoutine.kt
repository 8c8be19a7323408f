/*
 * Clears the estimate text display and removes the route drawn on the map.
 */
package net.midemex.ui.main

class CategoryLayoutRoutine(private val activity: MainActivity) { suspend operator fun invoke() {
    activity.checkEstimativeText(false)
    activity.mapHelper.removeRoute()
} }

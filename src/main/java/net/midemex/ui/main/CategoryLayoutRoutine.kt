package net.midemex.ui.main

/**
 * Clears the estimate text and any drawn route, in that order.
 */
class CategoryLayoutRoutine(private val outer: MainActivity) { suspend operator fun invoke() {
    outer.checkEstimativeText(false)
    outer.mapHelper.removeRoute()
} }

package net.midemex.ui.main

/**
 * Suspend wrapper around MainActivity.checkEstimativeType with no added logic.
 */
class CheckEstimativeTypeRoutine(private val outer: MainActivity) { suspend operator fun invoke() {
    outer.checkEstimativeType()
} }

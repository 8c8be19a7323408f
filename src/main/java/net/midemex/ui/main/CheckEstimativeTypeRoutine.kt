/*
 * Exposes the activity's estimate-type check as a suspendable invocable routine.
 */
package net.midemex.ui.main

class CheckEstimativeTypeRoutine(private val activity: MainActivity) { suspend operator fun invoke() {
    activity.checkEstimativeType()
} }

/*
 * Runs the schedule check with false, then the payment and preferences checks, in order.
 */
package net.midemex.ui.main

class SetupStepTwoTask internal constructor(private val activity: MainActivity) {

    suspend fun run() {
        activity.checkSchedule(false)
        activity.checkPayment()
        activity.checkPreferences()
    }
}

/*
 * Runs the activity's payment check and then its preferences check, in that order.
 */
package net.midemex.ui.main

class CategorySelectedTask internal constructor(private val activity: MainActivity) {

    suspend fun run() {
        activity.checkPayment()
        activity.checkPreferences()
    }
}

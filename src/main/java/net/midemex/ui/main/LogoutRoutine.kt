/*
 * Marks the user as logged out, then opens the login screen.
 */
package net.midemex.ui.main

class LogoutRoutine(private val activity: MainActivity) { suspend operator fun invoke() {
    activity.dataManager.setLoggedOut()
    activity.openLoginActivity()
} }

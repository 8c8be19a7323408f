package net.midemex.ui.main

/**
 * Marks the session logged out before opening the login screen.
 */
class LogoutRoutine(private val outer: MainActivity) { suspend operator fun invoke() {
    outer.dataManager.setLoggedOut()
    outer.openLoginActivity()
} }

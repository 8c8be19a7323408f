/*
 * Navigation the splash screen offers: permission request, welcome screen or main screen.
 */
package net.midemex.ui.splash

import net.midemex.ui.base.MvpView

interface SplashMvpView : MvpView {
    fun openAskPermission(type: String)
    fun openWelcomeActivity()
    fun openMainActivity()
}

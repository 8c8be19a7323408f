/*
 * View contract for the phone-based password reset screen.
 */
package net.midemex.ui.forgotWithPhone

import net.midemex.ui.base.MvpView

interface ForgotWithPhoneMvpView : MvpView {
}

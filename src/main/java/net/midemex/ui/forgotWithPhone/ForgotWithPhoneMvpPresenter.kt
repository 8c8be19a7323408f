/*
 * Presenter contract for the phone-based password reset screen.
 */
package net.midemex.ui.forgotWithPhone

import net.midemex.ui.base.MvpPresenter

interface ForgotWithPhoneMvpPresenter<V : ForgotWithPhoneMvpView> : MvpPresenter<V> {
}

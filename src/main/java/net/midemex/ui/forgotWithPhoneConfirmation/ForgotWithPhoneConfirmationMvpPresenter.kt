/*
 * Declares no members beyond MvpPresenter; it only binds the presenter to
 * ForgotWithPhoneConfirmationMvpView.
 */
package net.midemex.ui.forgotWithPhoneConfirmation

import net.midemex.ui.base.MvpPresenter

interface ForgotWithPhoneConfirmationMvpPresenter<V : ForgotWithPhoneConfirmationMvpView>: MvpPresenter<V> {

}

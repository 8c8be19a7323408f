/*
 * Adds no members to MvpView; it only marks the view type that this screen's presenter is bound
 * to.
 */
package net.midemex.ui.forgotWithPhoneConfirmation

import net.midemex.ui.base.MvpView

interface ForgotWithPhoneConfirmationMvpView : MvpView {

}

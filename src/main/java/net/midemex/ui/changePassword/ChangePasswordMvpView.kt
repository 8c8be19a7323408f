/*
 * View contract for the change-password screen, adding nothing to MvpView.
 */
package net.midemex.ui.changePassword

import net.midemex.ui.base.MvpView

interface ChangePasswordMvpView : MvpView {

}

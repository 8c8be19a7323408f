/*
 * Presenter contract for the change-password screen, bound to its view type.
 */
package net.midemex.ui.changePassword

import net.midemex.ui.base.MvpPresenter

interface ChangePasswordMvpPresenter<V : ChangePasswordMvpView> : MvpPresenter<V> {

}

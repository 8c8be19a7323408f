/*
 * Phone login presenter contract, adding nothing beyond MvpPresenter.
 */
package net.midemex.ui.loginWithPhone

import net.midemex.ui.base.MvpPresenter

interface LoginWithPhoneMvpPresenter<V : LoginWithPhoneMvpView> : MvpPresenter<V>

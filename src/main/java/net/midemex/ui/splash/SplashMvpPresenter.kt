/*
 * Presenter contract for the splash screen, typed to SplashMvpView.
 */
package net.midemex.ui.splash

import net.midemex.ui.base.MvpPresenter

interface SplashMvpPresenter<V : SplashMvpView> : MvpPresenter<V>

/*
 * Splash presenter that adds no behaviour of its own and only passes dataManager to BasePresenter.
 */
package net.midemex.ui.splash

import net.midemex.data.DataManager
import net.midemex.ui.base.BasePresenter

class SplashPresenter<V : SplashMvpView> internal constructor(dataManager: DataManager) :
    BasePresenter<V>(dataManager), SplashMvpPresenter<V>

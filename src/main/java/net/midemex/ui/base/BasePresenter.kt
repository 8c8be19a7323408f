package net.midemex.ui.base

import net.midemex.data.DataManager

/**
 * Holds the attached view and the shared DataManager. mvpView stays nullable because replies
 * can arrive before onAttach or after the screen is gone.
 */
open class BasePresenter<V : MvpView>(val dataManager: DataManager) : MvpPresenter<V> {

    var mvpView: V? = null
        private set

    override fun onAttach(mvpView: V?) {
        // Passing null detaches the screen, so later replies find no view.
        this.mvpView = mvpView
    }
}

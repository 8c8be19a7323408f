package net.midemex.ui.base

/**
 * A screen hands itself to its presenter through onAttach before the presenter calls back.
 */
interface MvpPresenter<V : MvpView> {
    /**
     * Null detaches the screen; BasePresenter stores whatever it is given.
     */
    fun onAttach(mvpView: V?)
}

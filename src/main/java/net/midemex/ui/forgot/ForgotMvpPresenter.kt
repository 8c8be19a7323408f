package net.midemex.ui.forgot

import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.ui.base.MvpPresenter

/**
 * The screen builds the envelope itself and hands it over ready to send.
 */
interface ForgotMvpPresenter<V : ForgotMvpView> : MvpPresenter<V> {
    /**
     * The outcome comes back through one of ForgotMvpView's three callbacks.
     */
    fun sendRequest(model: RequestGenericEnvelope)
}

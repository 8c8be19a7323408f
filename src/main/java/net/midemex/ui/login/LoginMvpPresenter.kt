package net.midemex.ui.login

import android.app.Activity
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.ui.base.MvpPresenter

/**
 * data carries the login form (dsLogin, cdTipoLoginOrigem, dsNome, providerUserId, ...); the
 * anonymous login arrives as a ready envelope.
 */
interface LoginMvpPresenter<V : LoginMvpView> : MvpPresenter<V> {
    /**
     * For a cdTipoLoginOrigem other than "1", dsSenha may be empty.
     */
    fun startLogin(data: Map<String, Any?>, activity: Activity)
    fun sendAnonymousLogin(activity: Activity, model: RequestGenericEnvelope)
}

/*
 * Presenter contract that loads payment data into the given PaymentActivity.
 */
package net.midemex.ui.payment

import net.midemex.ui.base.MvpPresenter

interface PaymentMvpPresenter<V : PaymentMvpView> : MvpPresenter<V> {
    fun getPayments(activity: PaymentActivity)
}

/*
 * Ties MvpPresenter to the voucher view type and adds no members.
 */
package net.midemex.ui.addCouponVoucher

import net.midemex.ui.base.MvpPresenter

interface AddCouponVoucherMvpPresenter<V : AddCouponVoucherMvpView> : MvpPresenter<V>

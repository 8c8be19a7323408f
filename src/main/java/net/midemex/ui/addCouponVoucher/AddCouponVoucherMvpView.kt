package net.midemex.ui.addCouponVoucher

import net.midemex.ui.base.MvpView

/**
 * The voucher lookup answers through a callback, so the view contract adds nothing.
 */
interface AddCouponVoucherMvpView : MvpView

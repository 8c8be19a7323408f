package net.midemex.ui.payment

import net.midemex.ui.base.MvpView

/**
 * The presenter drives PaymentActivity directly, so the view contract adds nothing.
 */
interface PaymentMvpView : MvpView

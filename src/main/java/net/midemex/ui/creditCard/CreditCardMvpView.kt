package net.midemex.ui.creditCard

import net.midemex.ui.base.MvpView

/**
 * The screen talks to CreditCardService itself, so the view contract adds nothing.
 */
interface CreditCardMvpView : MvpView

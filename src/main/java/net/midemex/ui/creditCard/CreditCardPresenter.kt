package net.midemex.ui.creditCard

import net.midemex.data.DataManager
import net.midemex.ui.base.BasePresenter

/**
 * Only holds the view; CreditCardActivity calls CreditCardService itself.
 */
class CreditCardPresenter<V : CreditCardMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager)

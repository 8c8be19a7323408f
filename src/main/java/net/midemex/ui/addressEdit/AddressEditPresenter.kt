package net.midemex.ui.addressEdit

import net.midemex.data.DataManager
import net.midemex.ui.base.BasePresenter

/**
 * Only holds the view; the address is edited on the screen, which sends a ticked favourite itself.
 */
class AddressEditPresenter<V : AddressEditMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager)

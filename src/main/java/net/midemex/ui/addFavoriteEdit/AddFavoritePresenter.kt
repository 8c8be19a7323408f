package net.midemex.ui.addFavoriteEdit

import net.midemex.data.DataManager
import net.midemex.ui.base.BasePresenter

/**
 * Only holds the view; AddFavoriteActivity sends the save request itself.
 */
class AddFavoritePresenter<V : AddFavoriteMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager)

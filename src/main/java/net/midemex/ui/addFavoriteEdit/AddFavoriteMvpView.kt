package net.midemex.ui.addFavoriteEdit

import net.midemex.ui.base.MvpView

/**
 * The screen saves the favourite itself, so the view contract adds nothing.
 */
interface AddFavoriteMvpView : MvpView

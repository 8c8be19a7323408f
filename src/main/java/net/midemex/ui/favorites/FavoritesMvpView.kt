package net.midemex.ui.favorites

import net.midemex.ui.base.MvpView

/**
 * The presenter works on FavoritesActivity directly, so the view contract adds nothing.
 */
interface FavoritesMvpView : MvpView

/*
 * Presenter contract: getFavorites loads the favourites for the FavoritesActivity it is given.
 */
package net.midemex.ui.favorites

import net.midemex.ui.base.MvpPresenter

interface FavoritesMvpPresenter<V : FavoritesMvpView> : MvpPresenter<V> {
    fun getFavorites(activity: FavoritesActivity)
}

package net.midemex.ui.rating

import net.midemex.ui.base.MvpView

/**
 * The presenter drives RatingActivity directly, so the view contract adds nothing.
 */
interface RatingMvpView : MvpView

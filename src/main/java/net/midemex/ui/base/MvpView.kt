package net.midemex.ui.base

/**
 * Marker for the screens a presenter drives; each screen's own view interface adds the calls.
 */
interface MvpView

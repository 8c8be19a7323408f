package net.midemex.ui.messages

import net.midemex.ui.base.MvpView

/**
 * The presenter fills the list on MessagesActivity itself, so the view contract adds nothing.
 */
interface MessagesMvpView : MvpView

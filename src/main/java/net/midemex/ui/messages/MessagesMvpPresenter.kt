/*
 * Presenter contract that loads messages straight into the given MessagesActivity.
 */
package net.midemex.ui.messages

import net.midemex.ui.base.MvpPresenter

interface MessagesMvpPresenter<V : MessagesMvpView> : MvpPresenter<V> {
    fun getMessages(activity: MessagesActivity)
}

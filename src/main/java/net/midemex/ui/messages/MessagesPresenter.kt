/*
 * Loads messages for MessagesActivity and renders them. getMessages stores the activity, builds a
 * MessageService, calls Utils.loading and starts the request. The service's callback delivers a
 * ReturnModel to setMessages, which either binds the items into list_recyclerview and calls
 * Utils.loaded, or calls Utils.noData.
 */
package net.midemex.ui.messages

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.MessagesAdapter
import net.midemex.data.DataManager
import net.midemex.model.MessageModel
import net.midemex.model.ReturnModel
import net.midemex.service.ConfigService
import net.midemex.service.MessageService
import net.midemex.ui.base.BasePresenter
import net.midemex.util.Utils

class MessagesPresenter<V : MessagesMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager), MessagesMvpPresenter<V>{

    /**
     * Replaced by the real activity in getMessages; setMessages reads views through it, so
     * getMessages must run first.
     */
    private var mActivity: Activity = MessagesActivity()

    /**
     * Never cleared, so each successful result appends after items from earlier results.
     */
    private val messagesList: MutableList<MessageModel> = mutableListOf()

    lateinit var configService: ConfigService
    lateinit var messageService: MessageService
    lateinit var listAdapter: MessagesAdapter

    override fun getMessages(activity: MessagesActivity) {
        mActivity = activity
        configService = (activity.application as MvpApp).configService
        messageService = MessageService(dataManager, configService)

        Utils.loading(mActivity)
        // The list is filled only when the service invokes this callback.
        messageService.getMessages(activity) { returned -> setMessages(returned) }
    }

    internal fun setMessages(returned: ReturnModel){
        if(returned.success){
            if(returned.dataList.isNotEmpty()){
                for(message in returned.dataList){
                    // Every item must be a MessageModel, or the cast throws.
                    messagesList.add(message as MessageModel)
                }
            }
            val listView: RecyclerView = mActivity.findViewById(R.id.list_recyclerview)

            // A new adapter is built on each success; an empty successful result still binds an
            // empty list and calls Utils.loaded.
            listAdapter = MessagesAdapter(messagesList)
            listView.layoutManager = LinearLayoutManager(mActivity)
            listView.adapter = listAdapter

            Utils.loaded(mActivity)
        }else{
            // Any unsuccessful result skips binding and calls Utils.noData.
            Utils.noData(mActivity)
        }
    }
}

/*
 * Renders chat messages in a RecyclerView as bubbles whose side, color and sender label depend on
 * cdStatus. Messages with status 17 sit at the start edge with black text and show the sender's
 * dsUsuario. All other messages shift right by a tenth of the screen width, use the primary text
 * color and are labeled with the "you" string. updateData appends one message and redraws the
 * whole list.
 */
package net.midemex.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.midemex.R
import net.midemex.model.ChatModel
import net.midemex.util.Utils

class ChatListAdapter(
    val chatList: ArrayList<ChatModel>,
    private val activity: Activity
) : RecyclerView.Adapter<ChatListAdapter.ViewHolder>() {


    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ChatListAdapter.ViewHolder {

        val layoutView = LayoutInflater.from(layout.context).inflate(R.layout.fragment_chat_item, layout, false)
        return ChatListAdapter.ViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    override fun onBindViewHolder(holder: ChatListAdapter.ViewHolder, position: Int) {
        var backgroundResourceId: Int = 0;
        var textColor = ContextCompat.getColor(this.activity, android.R.color.black)
        // The cast holds because items are inflated against the RecyclerView parent; the same
        // params object is edited below and then reassigned.
        var layoutParams = holder.cardChat.layoutParams as RecyclerView.LayoutParams;


        // The first message uses the _0 bubble variants. Both branches set the margin because
        // recycled rows would otherwise keep the previous value.
        if (this.chatList[position].cdStatus == 17) // User
        {
            backgroundResourceId = if (position == 0) R.drawable.chat_bubble_left_0 else R.drawable.chat_bubble_left
            layoutParams.setMarginStart(0)
        } else {
            backgroundResourceId = if (position == 0) R.drawable.chat_bubble_right_0 else R.drawable.chat_bubble_right
            textColor = ContextCompat.getColor(this.activity, R.color.textPrimaryColor)
            layoutParams.setMarginStart((Utils.getScreenWidth(this.activity) * 0.1).toInt())
        }

        holder.cardChat.setBackgroundResource(backgroundResourceId);
        holder.textSender.setTextColor(textColor);
        holder.textMessage.setTextColor(textColor);
        holder.textHour.setTextColor(textColor);
        // Example: on a 1080-pixel-wide screen every bubble is 864 pixels wide, and bubbles whose
        // status is not 17 start 108 pixels in.
        layoutParams.width = (Utils.getScreenWidth(this.activity) * 0.8).toInt()
        holder.cardChat.layoutParams = layoutParams
        holder.textSender.text = if (this.chatList[position].cdStatus == 17) this.chatList[position].dsUsuario else this.activity.resources.getString(R.string.you)
        holder.textMessage.text = this.chatList[position].dsMsg
        holder.textHour.text = this.chatList[position].hrMsg
    }

    /**
     * Appends at the end and calls notifyDataSetChanged, which rebinds every row rather than only
     * the new one.
     */
    fun updateData(data: ChatModel) {
        this.chatList.add(data)
        notifyDataSetChanged()
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        public val textSender: TextView
        public val textMessage: TextView
        public val textHour: TextView
        public val cardChat : LinearLayout

        init {
            this.textSender = itemView.findViewById<TextView>(R.id.textSender);
            this.textMessage = itemView.findViewById<TextView>(R.id.textMessage)
            this.textHour = itemView.findViewById<TextView>(R.id.textHour)
            this.cardChat = itemView.findViewById<LinearLayout>(R.id.cardChat)
        }
    }
}

/*
 * Displays a list of messages, each row showing a title and a body decoded from URL-encoded HTML
 * into native text and image views. The holder's bind resets the row to a collapsed state and
 * rebuilds the body. The click handler set in onBindViewHolder switches between a collapsed
 * 250-pixel body and a full-height one by reading and then flipping the holder's expandaded flag.
 * updateData replaces the shared list in place and redraws every row, which collapses them all
 * again.
 */
package net.midemex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.net.URLDecoder

import net.midemex.R
import net.midemex.model.MessageModel

import org.jsoup.Jsoup

class MessagesAdapter(private val messagesList: MutableList<MessageModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; this method always
     * returns a MessagesViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_messages_list_item, parent, false)
        return MessagesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return messagesList.size
    }


    //Actualiza los datos
    fun updateData(newMessages: ArrayList<MessageModel>) {
        // messagesList is a val, so its contents are replaced in place rather than the reference;
        // the full refresh rebinds visible rows, resetting any expanded ones.
        this.messagesList.clear()
        this.messagesList.addAll(newMessages)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessagesViewHolder) {
            holder.bind(messagesList[position])

            //Click listener
            holder.textViewMore.setOnClickListener {
                // The collapsed height, kept when the row is currently expanded; it must match the
                // height bind applies.
                var height = 250
                // The flag is read before it is flipped at the end of the handler, so a row with
                // expandaded false takes the expand branch and ends with it true.
                if (holder.expandaded) {
                    //Si está expandido, colapsar
                    holder.textViewMore.setText(R.string.view_more)
                } else {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                    //Si no esta expandido, expandir
                    holder.seen = true
                    holder.textViewMore.setText(R.string.view_less)
                    // Only expanding changes the background; collapsing leaves it white until bind
                    // restores light_gray.
                    holder.layoutMessageContainer.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
                )

                holder.htmlContainer.layoutParams = params
                holder.expandaded = !holder.expandaded
            }

            // A tap anywhere on the row runs the same toggle as the "more" text.
            holder.layoutMessageContainer.setOnClickListener { holder.textViewMore.callOnClick() }
        }
    }

    /**
     * Looks up its views once, when the row is created, and reuses them on every bind.
     */
    class MessagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageTitle = itemView.findViewById<TextView>(R.id.textMessageTitle)
        val textMessage = itemView.findViewById<TextView>(R.id.textMessage)
        val textViewMore = itemView.findViewById<TextView>(R.id.textViewMore)
        val htmlContainer = itemView.findViewById<LinearLayout>(R.id.messageHtmlContainer)
        val layoutMessageContainer = itemView.findViewById<LinearLayout>(R.id.layoutMessageContainer)
        /**
         * Holders are recycled, so bind resets these flags with the collapsed look.
         */
        var expandaded = false
        var seen = false

        fun bind(messageModel: MessageModel) {
            this.expandaded = false
            this.seen = false
            this.textViewMore.setText(R.string.view_more)
            // Same collapsed height the click handler uses, so a recycled row always starts
            // collapsed.
            this.htmlContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 250)
            this.layoutMessageContainer.setBackgroundResource(R.color.light_gray)
            this.messageTitle.text = messageModel.dsTitulo
            // The raw text is hidden; htmlContainer shows the rendered version of the same
            // message.
            this.textMessage.visibility = View.GONE
            this.textMessage.text = messageModel.dsMensagem

            renderMessage(messageModel.dsMensagem, messageTitle.context, htmlContainer)
        }

        //Renderiza los elements de la vista
        private fun renderMessage(
            message: String,
            context: Context,
            container: LinearLayout
        ) {
            //Decode message
            val decodedMessage = URLDecoder.decode(message, "UTF-8")

            // One params object with a 10-pixel bottom margin is given to every paragraph and
            // image added below.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomMargin = 10

            // Drop content left from a previously bound message
            container.removeAllViews()

            //Traverse body elements
            for (span in Jsoup.parse(decodedMessage).body().select("*")) {
                // select("*") yields the body and every descendant in document order; only p and
                // img create views. An img nested inside a p therefore adds both the paragraph
                // text and the image.
                if (span.tagName() == "p") {
                    // If the span tag is a p, it's a regular text
                    val textView = TextView(context)
                    // text() joins the text of the p and all its descendants with whitespace
                    // normalised.
                    textView.text = span.text()
                    textView.textSize = 16f
                    textView.setTextColor(Color.parseColor("#737373"))
                    textView.layoutParams = layoutParams
                    container.addView(textView)

                } else if (span.tagName() == "img") {
                    // If the span tag is an img, it's an image
                    val src = span.attr("src")

                    // The placeholder is shown until Glide finishes loading src into the same
                    // view.
                    val imageView = ImageView(context)
                    imageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.placeholder_image
                        )
                    )
                    imageView.layoutParams = layoutParams
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                    //Load image in image view
                    Glide.with(context)
                        .load(src)
                        .into(imageView)
                    // The view is added at once, so the container keeps the HTML order even though
                    // images load later.
                    container.addView(imageView)
                }
            }
        }
    }
}

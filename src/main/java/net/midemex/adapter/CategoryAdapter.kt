/*
 * Shows ride categories in a RecyclerView as cards and highlights one of them as selected. The
 * model string picks complex or plain card layouts, and orientation picks fixed-width horizontal
 * cards or full-width vertical ones; both also change how the selection is styled. Data enters
 * through updateData, and the selection changes through setSelectedItem on a tap or through
 * setSelectedItemOnScroll. Each of these rebinds every row. Only setSelectedItem reports the new
 * index to onClickListener, passing the item view of the most recently bound holder.
 */
package net.midemex.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.OkDialog
import net.midemex.data.DataManager
import net.midemex.enums.CategoryLayoutOrientation
import net.midemex.model.Category
import net.midemex.service.ConfigService
import net.midemex.ui.main.MainActivity
import net.midemex.util.CategoryUtils
import net.midemex.util.Utils

class CategoryAdapter (

    model: String,
    orientation: CategoryLayoutOrientation,
    private val dataManager: DataManager,
    private val activity: MainActivity,
    private var width: Int,
    private val onClickListener: (View, Int) -> Unit
     ) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    /**
     * Index into categories, or -1 while nothing is selected; updateData leaves -1 as it is, since
     * -1 is never at or past the list size.
     */
    private var selectedIndex = -1
    private var categories: ArrayList<Category> = ArrayList()
    private var orientation: CategoryLayoutOrientation = CategoryLayoutOrientation.HORIZONTAL
    /**
     * The holder from the latest onBindViewHolder call, whose item view setSelectedItem hands to
     * onClickListener.
     */
    private var holder : ViewHolder? = null
    private var model : String
    private val configService : ConfigService

    init {
        // Read once here; onBindViewHolder queries it for the currency and the theme on every
        // bind.
        this.configService = (activity.application as MvpApp).configService
        this.model = model
        this.orientation = orientation
    }

    override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
        var layoutView : View? = null

        // There are four layouts in all: complex or plain by model, plus a full-width variant of
        // each for vertical orientation, which replaces the first inflation.
        if (model == "complexo") {
            layoutView = LayoutInflater.from(layout.context).inflate(R.layout.list_card_category_complex, layout, false)
        } else layoutView = LayoutInflater.from(layout.context).inflate(R.layout.list_card_category, layout, false)

        if (orientation == CategoryLayoutOrientation.VERTICAL) {
            layoutView = if(model == "complexo") LayoutInflater.from(layout.context).inflate(R.layout.list_card_category_complex_full_width, layout, false)
            else LayoutInflater.from(layout.context).inflate(R.layout.list_card_category_full_width, layout, false)
        }

        // The non-null assertion holds because every branch above assigns an inflated view.
        return CategoryAdapter.ViewHolder(layoutView!!, dataManager, activity)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryAdapter.ViewHolder, position: Int) {
        this.holder = holder
        val isComplex = model == "complexo"
        val category = categories[position];

        // Only horizontal cards take the width given to the constructor; vertical ones keep the
        // full-width layout's own width.
        if(this.orientation == CategoryLayoutOrientation.HORIZONTAL) {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = this.width;
            holder.card.layoutParams = lp;
        }

        holder.name?.text = category.name;
        holder.name?.id = category.CdAtendimentoCategoria;
        holder.boarding?.text = "${activity.resources.getString(R.string.board_on)} ${category.NrEmbarqueMinuto} min";

        // Rows are recycled, so each branch resets what the other sets. The complex horizontal
        // card swaps stroke width, background and boarding text color. Other cards switch alpha
        // between 1 and 0.5 and, for plain cards, the background between white and light gray.
        // Only selected cards get the primary stroke color.
        if (position == this.selectedIndex) {
            if ( isComplex && this.orientation == CategoryLayoutOrientation.HORIZONTAL) {
                holder.card.strokeWidth = Utils.convertDpToPixel(2f, activity as Activity);
                holder.card.setCardBackgroundColor(activity.resources.getColor(R.color.colorPrimary));
                holder.boarding.setTextColor(activity.resources.getColor(R.color.textPrimaryColor))
            } else {
                holder.card.alpha = 1f;
                if (!isComplex)
                    holder.card.setCardBackgroundColor(Color.WHITE);

            }
            holder.card.setStrokeColor(activity.resources.getColor(R.color.colorPrimary));
        } else {
            if ( isComplex && this.orientation == CategoryLayoutOrientation.HORIZONTAL) {
                holder.card.strokeWidth = 0;
                holder.card.setCardBackgroundColor(activity.resources.getColor(R.color.dark_gray));
                holder.boarding.setTextColor(Color.WHITE)
            }
            else {
                holder.card.setStrokeColor(0);
                if (!isComplex) {
                    holder.card.alpha = 0.5f
                    holder.card.setCardBackgroundColor(activity.resources.getColor(R.color.light_gray))
                }
            }
        }

        // Example: VlEstimado "25,00", StMostraValor "1" and StPrecoFechado "0" with no configured
        // currency shows "R$ 25,00 *", where the asterisk marks a price that is not fixed. A value
        // of "0,00" or empty, or any StMostraValor other than "1", hides the price.
        val moeda = configService.getConfigWithName("moeda_padrao") ?: "R$"
        if (category.VlEstimado != "0,00" && category.VlEstimado != "" && category.StMostraValor == "1") {
            holder.categoryPrice.visibility   = View.VISIBLE
            var carroPreco = category.VlEstimado

            if (category.StPrecoFechado == "0") {
                carroPreco = "$carroPreco *"
            }

            carroPreco = "$moeda $carroPreco"
            holder.categoryPrice?.text = carroPreco
        } else {
            holder.categoryPrice?.visibility = View.GONE
        }

        // Complex cards leave the promotion view untouched; INVISIBLE, unlike GONE, keeps its
        // space in the layout.
        if (!isComplex)
            if(category.hasPromotion()) {
                holder.promotionText.text = category.clearPromotionPrice()
                holder.promotionText.visibility = View.VISIBLE
            }
            else {
                holder.promotionText.visibility = View.INVISIBLE
            }

        // Defaults to "yellow" when unset; CategoryUtils picks the drawable from the image name,
        // this theme and the layout kind.
        var theme = configService.getConfigWithName("cor_do_taxi") ?: "yellow"

        holder.imageCard.setImageResource(CategoryUtils.getCategoryImageDrawable(
            holder.itemView.context,
            category.DsImagemNome,
            theme,
            isComplex
        ))

        var dsCategoriaDescritivo = category.DsCategoriaDescritivo ?: ""

        // For an estimate that is not a fixed price, the estimate text plus two <br> breaks is
        // prefixed, unless the text is already present. Otherwise that exact prefix with its
        // breaks is removed. Example: "Air" becomes estimate_text + "<br><br>Air", and stripping
        // turns it back into "Air".
        if (category.isSetEstimate() && category.StPrecoFechado.equals("0")){
            if (!dsCategoriaDescritivo.contains("${activity.resources.getString(R.string.estimate_text)}")) {
                dsCategoriaDescritivo = "${activity.resources.getString(R.string.estimate_text)}<br><br>" + dsCategoriaDescritivo
            }
        }
        else {
            dsCategoriaDescritivo = dsCategoriaDescritivo.replace("${activity.resources.getString(R.string.estimate_text)}<br><br>"  , "")

        }

        // The info link appears only for a non-empty description, and a tap opens that description
        // in a dialog.
        if(dsCategoriaDescritivo != "") {
            holder.layoutInform.visibility = View.VISIBLE
            holder.layoutInform.setOnClickListener {
                openDialodInform(dsCategoriaDescritivo)
            }
        }else {
            holder.layoutInform.visibility = View.INVISIBLE
        }

        // The listener captures the position from this bind, so a tap selects the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener {
            setSelectedItem(position);
        }

        holder.itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    }

    /**
     * Indexes at or past the list size fall back to 0, for example 5 on a three-item list becomes
     * 0; negative values are stored unchanged. The listener is called only after at least one row
     * has been bound.
     */
    fun setSelectedItem(selectedIndex: Int) {
        if (selectedIndex >= categories.size)
            this.selectedIndex = 0
        else
            this.selectedIndex = selectedIndex

        if (this.holder != null) {
            this.onClickListener(this.holder!!.itemView, this.selectedIndex)
        }
        notifyDataSetChanged()
    }

    /**
     * Clamps the index the same way as setSelectedItem but never calls onClickListener.
     */
    fun setSelectedItemOnScroll(selectedIndex: Int) {
        if (selectedIndex >= categories.size)
            this.selectedIndex = 0
        else
            this.selectedIndex = selectedIndex

        notifyDataSetChanged()
    }

    /**
     * Call only once a selection exists: at -1, or after updateData with an empty list, the index
     * lookup throws.
     */
    fun getSelectedCategory(): Category {
        return this.categories[this.selectedIndex]
    }

    fun getSelectedCategoryIndex(): Int {
        return this.selectedIndex
    }

    /**
     * Replaces the contents in place and keeps selectedIndex, reset to 0 when it would point past
     * the new list.
     */
    fun updateData(newCategories: ArrayList<Category>) {
        this.categories.clear()
        this.categories.addAll(newCategories)
        if (this.selectedIndex >= this.categories.size)
            this.selectedIndex = 0
        notifyDataSetChanged()
    }

    /**
     * Shows the message in an OkDialog titled with the attention string and closed with the
     * entendi label.
     */
    private fun openDialodInform(message: String) {
        val layoutInflater = activity.layoutInflater
        val formTextView = layoutInflater.inflate(R.layout.form_text, null)
        val textViewForm = formTextView.findViewById<TextView>(R.id.textViewForm)
        Utils.textViewHtml(textViewForm!!, message)
        val alert = activity.getString(R.string.attention)
        val entendi = activity.getString(R.string.entendi)
        val customDialog = OkDialog.newInstance(alert, message, entendi)
        customDialog.show(activity.supportFragmentManager, "ok_dialog")
    }

    /**
     * Looks up each row's views once per holder, so onBindViewHolder only has to fill them.
     */
    class ViewHolder(
        itemView: View,
        val dataManager: DataManager,
        val activity: MainActivity
    ) : RecyclerView.ViewHolder(itemView) {

        val name = itemView.findViewById<TextView>(R.id.category_name)
        val boarding = itemView.findViewById<TextView>(R.id.boarding_time)
        val card = itemView.findViewById<com.google.android.material.card.MaterialCardView>(R.id.cardCategory)
        var categoryPrice = itemView.findViewById<TextView>(R.id.category_price)
        var promotionText = itemView.findViewById<TextView>(R.id.promotionText)
        var layoutInform = itemView.findViewById<LinearLayout>(R.id.layoutInform)
        var imageCard = itemView.findViewById<ImageView>(R.id.imageCard)

    }
}

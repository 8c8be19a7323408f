/*
 * Draws a payment-card preview: a rounded background with a gradient, a chip, the masked number,
 * the holder label and name on the left, and the expiry label and date aligned to the right. Each
 * setter stores its value and calls invalidate, so onDraw only reads the current state and
 * repaints everything. One shared paint draws both shapes: the gradient shader is set for the
 * background and cleared again before the chip colour is used.
 */
package net.midemex.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

class CardPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    // Paints
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Text sizes are multiplied by display density, so 24f means 24 dp; at density 2.0 that is 48
     * px.
     */
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 24f * resources.displayMetrics.density
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    private val smallTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14f * resources.displayMetrics.density
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    private val xSmallTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12f * resources.displayMetrics.density
    }

    // Data
    private var maskedNumber: String = "**** **** **** ****"
    /**
     * The holder and expiry values start empty, so nothing shows for them until their setters are
     * called.
     */
    private var holderName: String = ""
    private var expiry: String = ""
    private var holderTitle: String = ""
    private var expiryTitle: String = ""

    // Brand colors (start/end)
    private var startColor: Int = Color.parseColor("#2E86DE")
    private var endColor: Int = Color.parseColor("#0B4F6C")

    // Update card data
    fun setCardMaskedNumber(mask: String) {
        maskedNumber = mask
        invalidate()
    }

    fun setHolderTitle(title: String) {
        // A blank or empty title falls back to the fixed Portuguese label; any other title is
        // upper-cased.
        holderTitle = if (title.isNullOrBlank()) "TITULAR DO CART\u00c3O" else title.uppercase()
        invalidate()
    }

    fun setExpiryTitle(title: String) {
        expiryTitle = if (title.isNullOrBlank()) "VALIDADE" else title.uppercase()
        invalidate()
    }

    fun setHolderName(name: String) {
        holderName = if (name.isBlank()) "" else name.uppercase()
        invalidate()
    }

    fun setExpiry(exp: String) {
        expiry = if (exp.isBlank()) "" else exp
        invalidate()
    }

    /**
     * When end is omitted it equals start, so the gradient becomes one flat colour.
     */
    fun setBrandColors(start: Int, end: Int = start) {
        startColor = start
        endColor = end
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fundo com gradiente baseado na marca
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The gradient runs diagonally from the top-left to the bottom-right corner; a null
        // positions array spreads the two colours evenly, and CLAMP holds the end colours past the
        // edges.
        paint.shader = LinearGradient(
            0f, 0f,
            width.toFloat(), height.toFloat(),
            intArrayOf(startColor, endColor),
            null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(rect, 24f, 24f, paint)
        // Clears the shader so the chip below uses the flat colour; otherwise the chip would also
        // be filled with the gradient.
        paint.shader = null

        // Chip do cartão
        paint.color = Color.parseColor("#FFD27F")
        // The chip uses fixed pixel coordinates that are not scaled by density, so it keeps the
        // same pixel size on every screen.
        canvas.drawRoundRect(
            RectF(36f, 36f, 120f, 84f),
            10f, 10f, paint
        )

        // Texto do número do cartão
        canvas.drawText(maskedNumber, 36f, height * 0.6f, textPaint)

        // Rótulo do titular
        val titleY = height * 0.8f - 26.0f // Adjust Y for the title
        // The label baseline sits 26 px above the 0.8 height line; with a height of 200 the label
        // is at y=134 and the name is at y=170.
        canvas.drawText(holderTitle, 36f, titleY, xSmallTextPaint)

        // Texto do nome do titular
        canvas.drawText(holderName, 36f, height * 0.85f, smallTextPaint)

        // 🔹 Rótulo da validade alinhado à direita
        val validadeWidth = smallTextPaint.measureText(expiryTitle)
        // Right alignment subtracts the measured text width from the 36 px right margin; with a
        // width of 600 and a text width of 80, x is 484.
        val validadeX = width - 36f - validadeWidth
        val validadeY = height * 0.8f - 26.0f // Adjust Y for the title
        canvas.drawText(expiryTitle, validadeX, validadeY, xSmallTextPaint)

        // 🔹 Data de expiração alinhada à direita
        val dateWidth = smallTextPaint.measureText(expiry)
        val dateX = width - 36f - dateWidth
        canvas.drawText(expiry, dateX, height * 0.85f, smallTextPaint)
    }
}

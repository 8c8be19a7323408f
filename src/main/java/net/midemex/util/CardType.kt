package net.midemex.util

import net.midemex.ui.addCard.Brand
import net.midemex.ui.addCard.CreditCardUtils

/**
 * Names the card brand sent as dsTipoCartaoBandeira; the detection itself is
 * CreditCardUtils.detectBrand, so both screens agree on the brand.
 */
object CardType {

    /**
     * Spaces and other separators are ignored. An unrecognised number gives an empty name.
     */
    fun detect(cardNumber: String): String {
        // Only digits reach the detection, e.g. "4111 1111-1111 1111" becomes sixteen digits.
        val brand = CreditCardUtils.detectBrand(cardNumber.filter { it.isDigit() })
        // The enum constant's name is what gets sent.
        return if (brand == Brand.UNKNOWN) "" else brand.name
    }
}

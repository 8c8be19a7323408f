package net.midemex.ui.addCard

import android.graphics.Color
import java.util.Calendar

/**
 * Card brands with what the add-card form needs: accepted lengths, CVV length, digit grouping and
 * the preview colour.
 */
enum class Brand(
    val display: String,
    val lengths: List<Int>,
    val cvv: Int,
    val maskGroups: List<Int>,
    val color: Int
) {
    ELO("Elo", listOf(16), 3, listOf(4, 4, 4, 4), Color.parseColor("#1C1C1C")),
    HIPERCARD("Hipercard", listOf(13, 16, 19), 3, listOf(4, 4, 4, 4), Color.parseColor("#B3131B")),
    AMEX("American Express", listOf(15), 4, listOf(4, 6, 5), Color.parseColor("#2E77BC")),
    DINERS("Diners Club", listOf(14), 3, listOf(4, 6, 4), Color.parseColor("#004A97")),
    DISCOVER("Discover", listOf(16, 19), 3, listOf(4, 4, 4, 4), Color.parseColor("#E55C20")),
    JCB("JCB", listOf(16, 17, 18, 19), 3, listOf(4, 4, 4, 4), Color.parseColor("#0B7A3E")),
    MASTERCARD("Mastercard", listOf(16), 3, listOf(4, 4, 4, 4), Color.parseColor("#EB001B")),
    VISA("Visa", listOf(13, 16, 19), 3, listOf(4, 4, 4, 4), Color.parseColor("#1A1F71")),
    /**
     * UNKNOWN keeps every length from 13 to 19, so length checks still work before a brand is
     * recognised.
     */
    UNKNOWN("", (13..19).toList(), 3, listOf(4, 4, 4, 4), Color.parseColor("#2E86DE"))
}

object CreditCardUtils {

    // Elo and Hipercard share leading digits with Visa, Mastercard and Discover, so they are
    // checked first.
    private val prefixes: List<Pair<Brand, List<String>>> = listOf(
        Brand.ELO to listOf(
            "401178", "401179", "431274", "438935", "451416", "457393", "457631", "457632",
            "504175", "506699", "5067", "509", "627780", "636297", "636368", "650", "6516", "6550"
        ),
        Brand.HIPERCARD to listOf("606282", "3841"),
        Brand.AMEX to listOf("34", "37"),
        Brand.DINERS to listOf("300", "301", "302", "303", "304", "305", "36", "38"),
        Brand.DISCOVER to listOf("6011", "644", "645", "646", "647", "648", "649", "65"),
        Brand.JCB to (3528..3589).map { it.toString() },
        Brand.MASTERCARD to listOf("51", "52", "53", "54", "55") + (2221..2720).map { it.toString() },
        Brand.VISA to listOf("4")
    )

    /**
     * Works on partial input, so the brand shows while the number is typed.
     */
    fun detectBrand(digits: String): Brand =
        prefixes.firstOrNull { (_, starts) -> starts.any { digits.startsWith(it) } }?.first
            ?: Brand.UNKNOWN

    /**
     * Lays the number over the brand's groups with '*' for the digits still missing, e.g.
     * "4111" gives "4111 **** **** ****". Characters beyond the groups go on in groups of four.
     */
    fun previewMask(digits: String, groups: List<Int>): String {
        // Spaces are dropped so an already grouped number can be passed back in.
        val chars = digits.filter { !it.isWhitespace() }
        // Input longer than the groups is kept, never cut.
        val total = maxOf(groups.sum(), chars.length)
        val filled = chars.padEnd(total, '*')
        val parts = mutableListOf<String>()
        var pos = 0
        var g = 0
        while (pos < filled.length) {
            // For AMEX [4,6,5], "3782" gives "3782 ****** *****".
            val size = if (g in groups.indices) groups[g] else 4
            val end = (pos + size).coerceAtMost(filled.length)
            parts.add(filled.substring(pos, end))
            pos = end
            g++
        }
        return parts.joinToString(" ")
    }

    fun isValidLuhn(digits: String): Boolean {
        if (digits.isEmpty() || !digits.all { it.isDigit() }) return false
        var sum = 0
        digits.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            // Every second digit from the right is doubled. Taking 9 off a doubled digit over 9
            // equals adding its two digits. "18" gives 8 + 2 = 10, so it is valid.
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    /**
     * "MM/AA": a card is good through the last day of its month.
     */
    fun isValidExpiry(expiry: String): Boolean {
        // Only two-digit month and year pass after trimming, so "5/30" and "05/2030" are rejected.
        val match = Regex("^(\\d{2})/(\\d{2})$").find(expiry.trim()) ?: return false
        val month = match.groupValues[1].toInt()
        val year = 2000 + match.groupValues[2].toInt()
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0.
        val thisMonth = now.get(Calendar.MONTH) + 1
        // A card that expires this month is still accepted.
        return year > thisYear || (year == thisYear && month >= thisMonth)
    }

    /**
     * Brazilian CPF: 11 digits, not all the same, with its two check digits.
     */
    fun isValidCPF(cpf: String): Boolean {
        // Eleven equal digits would pass the check-digit arithmetic, so they are refused here.
        if (cpf.length != 11 || !cpf.all { it.isDigit() } || cpf.all { it == cpf[0] }) return false
        val d = cpf.map { it - '0' }
        fun check(count: Int): Int {
            // Weights run from count+1 down to 2. For 111444777 the sum is 162, and 1620 % 11 = 3,
            // so the tenth digit must be 3.
            val sum = (0 until count).sumOf { d[it] * (count + 1 - it) }
            val rest = (sum * 10) % 11
            return if (rest == 10) 0 else rest
        }
        return check(9) == d[9] && check(10) == d[10]
    }

    /**
     * Portuguese NIF: 9 digits whose last one is the mod-11 check digit.
     */
    fun isValidNIF(nif: String): Boolean {
        if (nif.length != 9 || !nif.all { it.isDigit() }) return false
        val d = nif.map { it - '0' }
        // Weights run from 9 down to 2. For 12345678 the sum is 156, and 156 % 11 = 2, so the
        // check digit is 11 - 2 = 9.
        val sum = (0 until 8).sumOf { d[it] * (9 - it) }
        val rest = sum % 11
        val expected = if (rest < 2) 0 else 11 - rest
        return expected == d[8]
    }
}

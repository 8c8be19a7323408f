/*
 * Assigns each credit operator a distinct integer code, numbered 1 through 9.
 */
package net.midemex.enums

public enum class CreditOperatorType(public val type: Int) {
    PAY_PAXX(1),
    CIELO(2),
    PAY_U(3),
    MY_POS(4),
    MONEY_CLOUD(5),
    MERCADO_PAGO(6),
    HUB_FINCTECH(7),
    JUNO(8),
    MEO_WALLET(9)
}

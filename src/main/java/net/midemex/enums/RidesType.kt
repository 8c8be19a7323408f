/*
 * Lists ride categories, each carrying a lowercase string code that matches its constant name.
 */
package net.midemex.enums

public enum class RidesType(public val type: String) {
    SCHEDULED("scheduled"),
    RUNNING("running"),
    COMPLETED("completed"),
    SHARE("share"),
    ATTEST("attest"),
    FINALIZATION("finalization"),
    AUTHORIZATION("authorization")
}

/*
 * Lists the four roles an address field can be configured for; the enum is Serializable.
 */
package net.midemex.components

import java.io.Serializable

enum class AddressType : Serializable
{
    INITIAL,
    DESTINY,
    POINTS,
    NONE
}

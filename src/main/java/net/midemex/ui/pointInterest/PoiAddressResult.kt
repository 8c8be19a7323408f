/*
 * Wraps the point-of-interest address that the address-selection step reports back.
 */
package net.midemex.ui.pointInterest

import net.midemex.model.PointInterestAddressModel

data class PoiAddressResult(
    val poiAddress: PointInterestAddressModel,
)

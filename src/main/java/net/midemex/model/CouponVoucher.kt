package net.midemex.model

import java.io.Serializable

import net.midemex.enums.AuthorizationType

/**
 * Coupon or voucher chosen for the next ride; it bills the ride to clientId / authorizationId.
 * Serializable so it travels back as an Intent extra.
 */
class CouponVoucher : Serializable {
    /**
     * Empty strings, not null, until a coupon or voucher is chosen.
     */
    var clientId: String = ""
    var authorizationId: String = ""
    var description: String = ""
    /**
     * COUPON unless set otherwise.
     */
    var authorizationType: AuthorizationType = AuthorizationType.COUPON
}

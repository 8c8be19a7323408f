package net.midemex.ui.authorization

import net.midemex.enums.RidesType
import net.midemex.ui.rides.RidesActivity

/**
 * The company's rides waiting for its authorization (pre-authorization), approved, or reproved
 * with a reason, as the attest list is.
 */
class AuthorizationActivity : RidesActivity() {

    /**
     * Only the list type differs; everything else comes from RidesActivity.
     */
    override val type = RidesType.AUTHORIZATION
}

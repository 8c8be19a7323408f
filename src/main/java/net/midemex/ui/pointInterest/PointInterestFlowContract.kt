package net.midemex.ui.pointInterest

/**
 * Holds the intent extra keys shared by launchers and the point-of-interest flow activity.
 */
object PointInterestFlowContract {
    const val EXTRA_ADDRESS_TYPE = "extra_address_typ"
    const val EXTRA_BASE_ADDRESS = "extra_base_address"

    const val RESULT_ADDRESS_TYPE = "result_address_type"
    const val RESULT_ADDRESS = "result_address"
}

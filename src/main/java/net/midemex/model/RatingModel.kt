package net.midemex.model

/**
 * One rating type (tpAvaliacao: "C" ride, "M" driver, "V" vehicle) with its star levels, in
 * ascending order.
 */
class RatingModel(val type: String) {
    /**
     * Starts empty; levels must be added in ascending order, as the class comment states.
     */
    val levels = arrayListOf<RatingLevelModel>()
}

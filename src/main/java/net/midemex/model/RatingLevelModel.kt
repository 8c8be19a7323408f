package net.midemex.model

/**
 * One star level of a rating type: its label, the question asked and the options offered.
 */
class RatingLevelModel(val name: String, val question: String) {
    /**
     * Starts empty and is filled after construction.
     */
    val notes = arrayListOf<RatingNotes>()
}

package net.midemex.model

/**
 * One option of a rating level; id is the cdTipoAvaliacaoItem sent back when it is chosen.
 */
data class RatingNotes(val id: Int, val name: String)

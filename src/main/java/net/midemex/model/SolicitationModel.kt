package net.midemex.model

/**
 * A ride request: the RegistrarCorrida parameters, by the names the server reads.
 */
class SolicitationModel {
    /**
     * Mutable and starts empty; it is passed to registrarCorrida as is.
     */
    val solicitationData = hashMapOf<String, Any?>()
}

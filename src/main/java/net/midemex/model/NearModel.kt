package net.midemex.model

import java.util.ArrayList

/**
 * Mirrors a nested response: NearInfo wraps ResponseNear, which lists Venues with their
 * LocationNear.
 */
class NearModel {
    data class NearInfo(
        val response: ResponseNear
    )

    data class ResponseNear(
        val venues: ArrayList<Venues>
    )

    data class Venues(
        val id: String, // Identificador único del lugar
        val name: String, // Nombre del lugar
        val location: LocationNear // Detalles de la ubicación
    )

    /**
     * Coordinates are kept as strings and must be parsed before numeric use; address may be null.
     */
    data class LocationNear(
        val address: String?, // Dirección del lugar
        val lat: String, // Latitud del lugar
        val lng: String // Longitud del lugar
    )
}

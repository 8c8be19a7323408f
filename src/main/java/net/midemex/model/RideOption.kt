package net.midemex.model

/**
 * subtitle defaults to an empty string yet may still be null.
 */
data class RideOption(
    val title: String, // Título de la opción
    val subtitle: String? = "", // Subtítulo adicional
    val icon: Int, // Recurso drawable para el ícono
    val action: String // Acción asociada al hacer click
)

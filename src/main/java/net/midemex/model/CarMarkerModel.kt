package net.midemex.model

/**
 * Driver position to draw: lat, lng and the cf/cp/cs/fx/tv/statusType values of the position
 * message.
 */
class CarMarkerModel(val coord: Map<String, Any>)

/*
 * Finds a point a given fraction of the way between two LatLng coordinates, with Spherical as the
 * great-circle implementation. Spherical converts both points to radians and gets the central
 * angle from computeAngleBetween. It then blends the two points' unit-sphere Cartesian vectors
 * with spherical linear interpolation weights and converts the sum back to latitude and longitude
 * in degrees.
 */
package net.midemex.helpers

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

interface LatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    class Spherical : LatLngInterpolator {
        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val fromLatitude = Math.toRadians(a.latitude)
            val fromLongitude = Math.toRadians(a.longitude)
            val toLatitude = Math.toRadians(b.latitude)
            val toLongitude = Math.toRadians(b.longitude)
            val cosFromLatitude = cos(fromLatitude)
            val cosToLatitude = cos(toLatitude)

            // Calculates the angle between two coordinates
            val angle = computeAngleBetween(fromLatitude, fromLongitude, toLatitude, toLongitude)
            val sinAngle = sin(angle)

            // When the angle's sine is near zero (points nearly identical or nearly antipodal),
            // the weights would divide by almost zero, so the start point is returned unchanged.
            if (sinAngle < 1E-6) {
                return a
            }
            // Example: with fraction 0 the weights are 1 and 0, giving a. With 0.5 both equal
            // sin(angle/2)/sin(angle), giving the great-circle midpoint.
            val interpolation1 = sin((1 - fraction) * angle) / sinAngle
            val interpolation2 = sin(fraction * angle) / sinAngle

            // Converts to Cartesian coordinate system
            val x = interpolation1 * cosFromLatitude * cos(fromLongitude) + interpolation2 * cosToLatitude * cos(
                toLongitude)
            val y = interpolation1 * cosFromLatitude * sin(fromLongitude) + interpolation2 * cosToLatitude *
                    sin(toLongitude)
            val z = interpolation1 * sin(fromLatitude) + interpolation2 * sin(toLatitude)
            // atan2 against the horizontal length recovers latitude whatever the blended vector's
            // length. atan2(y, x) yields longitude within -180 to 180 degrees after conversion.
            val lat = atan2(z, sqrt(x * x + y * y))
            val lng = atan2(y, x)
            return LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
        }

        private fun computeAngleBetween(
            fromLatitude: Double,
            fromLongitude: Double,
            toLatitude: Double,
            toLongitude: Double,
        ): Double {
            // Haversine's formula
            val dLat = fromLatitude - toLatitude
            val dLng = fromLongitude - toLongitude
            // Haversine gives the central angle in radians on a unit sphere, from 0 to pi, which
            // the interpolation weights use directly.
            return 2 * asin(
                sqrt(
                    sin(dLat / 2).pow(2.0) +
                            cos(fromLatitude) * cos(toLatitude) * sin(dLng / 2).pow(2.0)))
        }
    }
}

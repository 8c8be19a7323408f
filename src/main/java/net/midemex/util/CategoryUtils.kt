package net.midemex.util

import android.content.Context
import net.midemex.R

/**
 * Utility object for handling category-related logic, such as selecting
 * appropriate vehicle icons based on color.
 */
object CategoryUtils {
    /**
     * Returns the drawable resource ID for a vehicle based on its color code.
     *
     * Unknown colors map to the standard taxi icon.
     *
     * @param color The color code string (e.g., "orange", "red", "blue")
     * @param isComplexLayout True if using the aggregate layout, picks the "_c" variant of the drawable
     * @return The drawable resource ID
     */
    fun getVehicleColoredDrawable(color: String, isComplexLayout: Boolean): Int {
        // Matching is exact and case-sensitive. For example, "Orange" falls through to the default
        // taxi icon.
        return when (color) {
            "orange" -> if (isComplexLayout) R.drawable.icon_taxi_orange_c else R.drawable.icon_taxi_orange
            "red" -> if (isComplexLayout) R.drawable.icon_taxi_red_c else R.drawable.icon_taxi_red
            "blue" -> if (isComplexLayout) R.drawable.icon_taxi_blue_c else R.drawable.icon_taxi_blue
            "black" -> if (isComplexLayout) R.drawable.icon_taxi_black_c else R.drawable.icon_taxi_black
            "green" -> if (isComplexLayout) R.drawable.icon_taxi_green_c else R.drawable.icon_taxi_green
            "white" -> if (isComplexLayout) R.drawable.icon_taxi_white_c else R.drawable.icon_taxi_white
            "portugal" -> if (isComplexLayout) R.drawable.icon_pt_c else R.drawable.icon_pt
            else -> if (isComplexLayout) R.drawable.icon_taxi_c else R.drawable.icon_taxi
        }
    }

    /**
     * Returns the drawable resource ID for a given category image name.
     *
     * @param context Context for resolving dynamic icons
     * @param categoryImageName The image name (e.g., "icon_cat_off")
     * @param vehicleColor The color of the vehicle category
     * @param isComplexLayout True if using the aggregate layout, adds "_c" suffix where applicable
     * @return The drawable resource ID
     */
    fun getCategoryImageDrawable(context: Context, categoryImageName: String, vehicleColor: String, isComplexLayout: Boolean): Int {

        // Only the "_off" lookup appends this suffix to a name. Table entries pick their explicit
        // "_c" resources instead.
        val suffix = if (isComplexLayout) "_c" else ""

        // This check runs before the table, so any name containing "_off" is resolved by runtime
        // name lookup, even if it would also match an entry below.
        if (categoryImageName.contains("_off")) {
            return Utils.getImageIdentifier(context, "$categoryImageName$suffix")
        }

        // "moto_icon", "icon_tow_truck" and the default ignore isComplexLayout and always return
        // the plain drawable. "icon_private_car" and "ion-star" use the black taxi "_c" icon in
        // the complex layout. Only "ion-model-s" depends on vehicleColor.
        return when (categoryImageName) {
            "icon_pt_g" -> if (isComplexLayout) R.drawable.icon_pt_g_c else R.drawable.icon_pt_g
            "icon_cat" -> if (isComplexLayout) R.drawable.icon_cat_c else R.drawable.icon_cat
            "moto_icon" -> R.drawable.icon_mototaxi
            "icon_dog_g" -> if (isComplexLayout) R.drawable.icon_dog_g_c else R.drawable.icon_dog_g
            "icon_dog_m" -> if (isComplexLayout) R.drawable.icon_dog_m_c else R.drawable.icon_dog_m
            "icon_dog_s" -> if (isComplexLayout) R.drawable.icon_dog_s_c else R.drawable.icon_dog_s
            "icon_private_car" -> if (isComplexLayout) R.drawable.icon_taxi_black_c else R.drawable.icon_private_car
            "ion-model-s" -> getVehicleColoredDrawable(vehicleColor, isComplexLayout)
            "icon_taxi_delivery" -> if (isComplexLayout) R.drawable.icon_taxi_delivery_c else R.drawable.icon_taxi_delivery
            "ion-star" -> if (isComplexLayout) R.drawable.icon_taxi_black_c else R.drawable.icon_taxi_black
            "icon_tow_truck" -> R.drawable.icon_tow_truck
            "icon_pt" -> if (isComplexLayout) R.drawable.icon_pt_c else R.drawable.icon_pt
            else -> R.drawable.icon_taxi
        }
    }
}

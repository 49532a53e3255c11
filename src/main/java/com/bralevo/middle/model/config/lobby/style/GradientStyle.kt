/*
 * Gradient settings that Gson reads by primary or alternate key names; the only constructor copies
 * every field from another GradientStyle.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject

class GradientStyle(other:GradientStyle) {
    /**
     * Start and end colors are marked deprecated alongside the ordered gradientColors and
     * gradientPositions maps.
     */
    @Deprecated("")
    @SerializedName(value = "gradient_start_color", alternate = ["color:gradient_start_color"])
    val gradientStartColor: String = other.gradientStartColor
    @Deprecated("")
    @SerializedName(value = "gradient_end_color", alternate = ["color:gradient_end_color"])
    val gradientEndColor: String = other.gradientEndColor
    @SerializedName(value = "gradient_colors", alternate = ["colors:colors_"])
    val gradientColors: OrderedJSONObject<String>? = other.gradientColors?.let { it.clone() as OrderedJSONObject<String> }
    @SerializedName(value = "gradient_positions", alternate = ["numbers:locations_"])
    val gradientPositions: OrderedJSONObject<Float>? = other.gradientPositions?.let { it.clone() as OrderedJSONObject<Float> }
    @SerializedName(value = "gradient_orientation", alternate = ["string:gradient_orientation"])
    val gradientOrientation: String = other.gradientOrientation
}

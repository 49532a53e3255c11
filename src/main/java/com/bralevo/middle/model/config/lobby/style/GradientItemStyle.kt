/*
 * One gradient stop parsed from JSON: a color string and its location.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName

class GradientItemStyle(
    @SerializedName("color")   val color: String,
    @SerializedName("location") val location: Float
)

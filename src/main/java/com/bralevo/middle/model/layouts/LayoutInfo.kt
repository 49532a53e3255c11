package com.bralevo.middle.model.layouts

import com.google.gson.annotations.SerializedName

class LayoutInfo {
    /** Drawable name shown while an image loads. */
    @SerializedName("placeholder_image")
    val placeholderImage: String? = null
    @SerializedName("placeholder_bg_color")
    val placeholderBgColor: String? = null
}

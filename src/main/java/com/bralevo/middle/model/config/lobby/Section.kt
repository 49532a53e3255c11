package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName

/** A section of a lobby screen's list; a sticky one stays pinned under the header. */
open class Section {
    @SerializedName("sticky")
    val isSticky: Boolean = false
}

package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject

/**
 * One styled element of the lobby config. Its child elements sit under "content", keyed "kind:name".
 */
open class Style {
    @SerializedName("element_id")
    var elementId: String? = null
    @SerializedName("hidden")
    var isHidden: Boolean = false
    @SerializedName("content")
    var content: OrderedJSONObject<Style> = OrderedJSONObject()

    fun getContentStyle(key: String): Style? = content[key]
}

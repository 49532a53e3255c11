package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.OrderedJSONObject

/** Lobby styles by style id. */
class LobbyStyles : OrderedJSONObject<Style>()

/** Common (screen and popup) styles by config type, "kind:name". */
class LobbyCommonStyles : OrderedJSONObject<Style>() {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConfigType

    fun getConfigStyle(key: String): Style? = get(key)

    fun requireConfigStyle(key: String): Style = requireNotNull(get(key)) { "no config style $key" }
}

class LobbyContent

class CategoryContentRule {
    @SerializedName("id")
    val id: String = ""
    @SerializedName("hide_category_if_empty")
    val hideCategoryIfEmpty: Boolean = false
    /** I18N key of the category's name. */
    @SerializedName("name")
    val name: String? = null
}

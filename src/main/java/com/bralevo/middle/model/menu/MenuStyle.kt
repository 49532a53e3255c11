package com.bralevo.middle.model.menu

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.google.gson.annotations.SerializedName

/** A menu of the configuration: its items by id, in order. */
class MenuStyle : Style() {
    @SerializedName("menu_content")
    val menuContent: OrderedJSONObject<MenuItemWrapperStyle> = OrderedJSONObject()
    @SerializedName("next_arrow_url")
    val nextArrowUrl: String? = null

    fun getMenuItemStyleById(id: String): MenuItemWrapperStyle? = menuContent.values.firstOrNull { it.id == id }

    fun getChildStyleList(ids: List<String>): List<MenuItemWrapperStyle> = ids.mapNotNull(::getMenuItemStyleById)
}

/** The "more apps" item of a menu. */
fun isMenuItemMoreFromButton(item: MenuItemWrapperStyle): Boolean = item.id == "more_from_button"

package com.bralevo.middle.model.menu

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action
import com.google.gson.annotations.SerializedName

/** A menu item of the configuration's menus. */
open class MenuItemWrapperStyle : Style() {
    @SerializedName("id")
    val id: String? = null
    @SerializedName("name")
    val name: String? = null
    @SerializedName("action_2")
    val action_2: Action? = null
    @SerializedName("os")
    val os: MenuItemOs? = null
    @SerializedName("next_arrow_url")
    val nextArrowUrl: String? = null
    @SerializedName("switch_style")
    val switchStyle: Style? = null
    @SerializedName("content_description")
    val contentDescription: String? = null
    @SerializedName("background_color_submenu")
    val backgroundColorSubmenu: String? = null
    /** Ids of the lobby menu's items this item's submenu lists. */
    @SerializedName("submenu_child_list")
    val submenuChildList: List<String>? = null

    /** The item's label style: its own text colour on no background. */
    fun toSimpleLabelStyle(): Style = Style().also { it.textColor = textColor }
}

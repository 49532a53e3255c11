package com.bralevo.middle.model.menu

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData
import com.google.gson.annotations.SerializedName

/** A menu item of the configuration's menus. */
open class MenuItemWrapperStyle : Style() {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    val name: String? = null
    /** [action] as an [Action]: the config names the item's action in "action". */
    val menuItemAction: Action? get() = Action.values().firstOrNull { it.name == action }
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

    /** The item the main screen starts with. */
    @SerializedName("main_screen_default")
    val mainScreenDefault: Boolean = false
    /** A logged-out player is sent to the login first. */
    @SerializedName("require_login")
    val isRequireLogin: Boolean = false
    /** The url (or url id) the item opens, or the submenu it shows: the style's action data. */
    val menuItemWrapperActionData: ActionData? get() = actionData

    /** The item's icon. */
    @SerializedName("button_image")
    val buttonImage: String? = null
    /** The divider after the item. */
    @SerializedName("separator")
    val separator: Style? = null
    /** The label's margins in dp: left, top, right, bottom. */
    @SerializedName("margins")
    val margins: List<Int>? = null
}

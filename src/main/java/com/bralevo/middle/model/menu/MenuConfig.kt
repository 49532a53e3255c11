/*
 * Gson model of the app's menus: the lobby, tab bar and in-game menus, the cashier submenu style
 * and the menu mode.
 */
package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style

class MenuConfig {
    @SerializedName("cashier_submenu_style")
    val cashierSubmenuStyle: Style? = null
    /** "side_bar" or "bottom_bar", see [MenuMode]. */
    @SerializedName("menu_mode")
    val menuMode: String? = null
    /**
     * The lobby and tab bar menus are separate MenuStyles, each with its own items in its own
     * order.
     */
    @SerializedName("lobby_menu")
    val lobbyMenuStyle: MenuStyle? = null
    @SerializedName("tab_bar_menu")
    val tabBarMenuStyle: MenuStyle? = null
    /** The menu over a running game. */
    @SerializedName("game_menu")
    val gameMenuStyle: MenuStyle? = null
}

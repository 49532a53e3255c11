package com.bralevo.unified.menu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle

/** The items of the menu the lobby navigates by (the side menu's or the bottom bar's), in order. */
class LobbyMenu(menuStyle: MenuStyle?) {
    val allMenuItems: Collection<MenuItemWrapperStyle>? = menuStyle?.menuContent?.orderedContent
}

// The navigation strategies call MenuExtensions' properties in function form.
fun LobbyMenu?.getHomeMenuItem() = homeMenuItem
fun LobbyMenu?.getMyGamesMenuItem() = myGamesMenuItem
fun LobbyMenu?.getMainScreenDefaultItem() = mainScreenDefaultItem

/*
 * Nullable extensions that return the first LobbyMenu item matching an action name or the
 * main-screen default flag; a null menu or no match gives null.
 */
package com.bralevo.unified.menu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.menu.Action

val LobbyMenu?.myGamesMenuItem: MenuItemWrapperStyle?
    get() = this?.allMenuItems?.firstOrNull { it.action == Action.OpenMyGames.name }

val LobbyMenu?.homeMenuItem: MenuItemWrapperStyle?
    get() = this?.allMenuItems?.firstOrNull { it.action == Action.Home.name }

val LobbyMenu?.mainScreenDefaultItem: MenuItemWrapperStyle?
    get() = this?.allMenuItems?.firstOrNull { it.mainScreenDefault }

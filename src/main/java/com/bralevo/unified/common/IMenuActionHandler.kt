package com.bralevo.unified.common

import com.bralevo.middle.model.menu.MenuItemWrapperStyle

/** Runs the action of a menu item. */
interface IMenuActionHandler {
    fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle)
}

/*
 * Drives navigation from a drawer built from the lobby menu style. A tapped item is only
 * remembered, and its action runs once the drawer closes, while programmatic selections run their
 * action at once.
 */
package com.bralevo.unified.navigation

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.GlobalNavigator
import com.bralevo.unified.menu.LobbyMenu
import com.bralevo.unified.menu.getMainScreenDefaultItem

internal class DrawerNavigationStrategy(
    middle: MiddleLayer,
    menu: LobbyMenu?,
    globalNavigator: GlobalNavigator,
    menuActionPerformer: (MenuItemWrapperStyle) -> Unit,
) : NavigationStrategy(middle, menu, globalNavigator, menuActionPerformer) {
    private var lastSelectedMenuItem: MenuItemWrapperStyle? = null

    override val menuStyle: MenuStyle
        get() = middle.repository.menuConfig.lobbyMenuStyle!!

    override fun onMenuClosed() {
        lastSelectedMenuItem?.let {
            performMenuItemAction(it)
        }
        // Cleared after running so that a later close with no new tap does nothing.
        lastSelectedMenuItem = null
    }

    override fun onMenuItemSelected(menuItemStyle: MenuItemWrapperStyle) {
        lastSelectedMenuItem = menuItemStyle
    }

    override fun selectDefaultMenuItem(force: Boolean) {
        // With no menu or no default item, null is passed and nothing happens.
        selectMenuItem(menuItemStyle = menu?.getMainScreenDefaultItem(), force = force)
    }

    override fun selectMenuItem(menuItemStyle: MenuItemWrapperStyle?, force: Boolean) {
        // force is not used here: the action runs for any non-null item, even if it is already
        // selected.
        menuItemStyle?.apply {
            performMenuItemAction(this)
        }
    }

    override fun showSportsWrapper() {
        openSportsWrapper()
    }
}

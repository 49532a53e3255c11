/*
 * Drives menu navigation from a tab bar whose items come from the tab-bar menu style in the
 * repository's menu config. Taps go through isMenuItemOverrided, which runs some actions itself,
 * while selectMenuItem marks a bar item and then performs its action; lastOpenedMenuItem is the
 * state these paths keep.
 */
package com.bralevo.unified.navigation

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.GlobalNavigator
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.menu.LobbyMenu

class BottomBarNavigationStrategy(
    middle: MiddleLayer,
    menu: LobbyMenu?,
    globalNavigator: GlobalNavigator,
    menuActionPerformer: (MenuItemWrapperStyle) -> Unit,
) : NavigationStrategy(middle, menu, globalNavigator, menuActionPerformer) {
    /**
     * The last item handled here; a repeat tap on it, or any item with no action, is reported as
     * handled without running anything again.
     */
    private var lastOpenedMenuItem: MenuItemWrapperStyle? = null

    /**
     * Throws if the config has no tab-bar style, because the getter asserts non-null.
     */
    override val menuStyle: MenuStyle
        get() = middle.repository.menuConfig.tabBarMenuStyle!!

    override fun isMenuItemOverrided(
        menuItemStyle: MenuItemWrapperStyle,
        backStackForUrl: Boolean
    ): Boolean {
        // Returning true means the tap needs no further handling; for example, tapping the already
        // open tab only stores it again.
        return if (lastOpenedMenuItem?.id == menuItemStyle.id || menuItemStyle.action == null) {
            lastOpenedMenuItem = menuItemStyle
            true
        } else {
            // Only the bar's own items count as open; a row (More's) opens again on each tap.
            if (menuItemStyle in menuStyle.menuContent.orderedContent) lastOpenedMenuItem = menuItemStyle
            when (menuItemStyle.menuItemAction) {
                Action.OpenMyGames -> {
                    openMyGames(addToBackStack = false)
                    true
                }
                Action.OpenUrl -> {
                    showExternalPage(
                        menuItemStyle = menuItemStyle,
                        addToBackStack = backStackForUrl
                    )
                    true
                }
                Action.OpenAccount -> {
                    showMyAccount(menuItemStyle, true)
                    true

                }
                else -> {
                    // False leaves any other action for the caller to handle.
                    false
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItemStyle: MenuItemWrapperStyle) {
        performMenuItemAction(menuItemStyle)
    }

    override fun selectDefaultMenuItem(force: Boolean) {
        selectMenuItem(
            menuItemStyle = menuStyle.menuContent.orderedContent.firstOrNull {
                it.mainScreenDefault
            },
            force = force
        )
    }

    override fun selectMenuItem(menuItemStyle: MenuItemWrapperStyle?, force: Boolean) {
        // selectBottomNavigationItem runs whenever the item isn't already selected or force is
        // set. The action runs only if that call returns false or force is set, so an unselected
        // item with force false whose selection returns true stops here.
        menuItemStyle?.id?.takeIf {
            !isBottomNavigationItemSelected(it) || force
        }?.takeIf {
            !selectBottomNavigationItem(it) || force
        }?.run {
            performMenuItemAction(menuItemStyle, true)
        }
    }

    override fun showSportsWrapper() {
        menuStyle.menuContent.orderedContent
            .find { it.action == Action.OpenSportsWrapper.name }?.id?.apply {
                selectBottomNavigationItem(this)
            }
    }
}

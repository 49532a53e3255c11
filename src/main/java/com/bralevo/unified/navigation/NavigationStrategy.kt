/*
 * Defines the base for strategies that switch between main screens: subclasses supply the menu
 * style and decide how items are selected, while shared helpers find the home, my games and
 * account items and delegate to them. performMenuItemAction sends items that need login to
 * showLogin when the user is logged out, lets subclasses intercept them via isMenuItemOverrided,
 * and otherwise passes them to the injected performer. GlobalNavigator calls go to the wrapped
 * navigator by delegation.
 */
package com.bralevo.unified.navigation

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.userservice.MenuItemAction
import com.bralevo.unified.GlobalNavigator
import com.bralevo.unified.menu.LobbyMenu
import com.bralevo.unified.menu.getHomeMenuItem
import com.bralevo.unified.menu.getMyGamesMenuItem

/**
 * Used to change navigation between main screens
 */
abstract class NavigationStrategy(
    protected val middle: MiddleLayer,
    internal val menu: LobbyMenu?,
    private val globalNavigator: GlobalNavigator,
    private val menuActionPerformer: (item: MenuItemWrapperStyle) -> Unit
) : GlobalNavigator by globalNavigator {

    abstract val menuStyle: MenuStyle

    abstract fun selectMenuItem(menuItemStyle: MenuItemWrapperStyle?, force: Boolean = false)
    abstract fun selectDefaultMenuItem(force: Boolean = false)
    abstract fun onMenuItemSelected(menuItemStyle: MenuItemWrapperStyle)

    open fun onMenuClosed() {}

    fun selectHomeMenuItem(force: Boolean = false) {
        // With no menu, null is passed on and the subclass decides what that means.
        selectMenuItem(menu?.getHomeMenuItem(), force)
    }

    fun selectMyGamesMenuItem() {
        selectMenuItem(menu?.getMyGamesMenuItem())
    }

    fun selectMyAccountMenuItem(menuItemId: String?) {
        // A null id, or one not found in menuStyle, falls back to showMyAccount.
        menuItemId?.let { menuStyle.getMenuItemStyleById(it) }?.also {
            onMenuItemSelected(it)
        } ?: showMyAccount()
    }

    open fun isMenuItemOverrided(menuItemStyle: MenuItemWrapperStyle, backStackForUrl: Boolean): Boolean {
        return false
    }

    fun performMenuItemAction(menuItemStyle: MenuItemWrapperStyle, backStackForUrl: Boolean = true, withMenu: Boolean = true) {
        if (menuItemStyle.isRequireLogin && !middle.userService.userState.isLoggedIn) {
            // The id is asserted non-null, so a null id throws here.
            showLogin(MenuItemAction(menuItemStyle.id!!, withMenu))
        } else {
            if (isMenuItemOverrided(menuItemStyle, backStackForUrl)) {
                return
            }
            menuActionPerformer(menuItemStyle)
        }
    }

    /**
     * Show sports wrapper depending on navigation strategy
     */
    abstract fun showSportsWrapper()
}

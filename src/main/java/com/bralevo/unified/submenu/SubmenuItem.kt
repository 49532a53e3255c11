/*
 * Holds one submenu row's style and its current switch state.
 */
package com.bralevo.unified.submenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle

class SubmenuItem(val menuItemStyle: MenuItemWrapperStyle, var isEnabled: Boolean)

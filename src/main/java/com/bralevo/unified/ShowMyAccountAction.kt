/*
 * Shows the account page for a given URL. It may first mark a bottom navigation item, then
 * replaces the current fragment with a menu-bearing external page titled from a localized string.
 * Calls inside invoke use the activity as receiver through with(activity).
 */
package com.bralevo.unified

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.externalpage.ExternalPageFragment

class ShowMyAccountAction(
    private val selectBottomNavigationItem: Boolean,
    private val menuItemStyle: MenuItemWrapperStyle?,
    private val activity: MainActivity
) : Function2<String, FragmentScope?, Unit> {

    override fun invoke(url: String, scope: FragmentScope?) = with(activity) {
        if (selectBottomNavigationItem) {
            // Nothing is selected when the style or its id is null, even if the flag is true.
            menuItemStyle?.id?.let { selectBottomNavigationItem(it) }
        }
        replaceFragment(ExternalPageFragment.builderWithMenu().apply {
            withTitle(I18N.get("LOBBY_MY_ACCOUNT_SCREEN_TITLE"))
            withUrl(url)
            // A null scope falls back to FragmentScope.NOT_SPECIFIED.
            withScope(scope ?: FragmentScope.NOT_SPECIFIED)
            withAction(Action.OpenAccount)
            noSearch()
        }.build(), addAnimation = true, switchToHomeButton = true)
    }
}

/*
 * Merges the navigator and callback contracts of many screens into one interface, so that a single
 * host object can serve as the navigator for all of them. It declares a few navigation entry
 * points of its own: my games, the sports wrapper, external pages, login and bottom-navigation
 * selection. It also gives several inherited methods empty bodies, so an implementer overrides
 * only those it actually supports. Calls to any method left at its empty default are silently
 * dropped.
 */
package com.bralevo.unified

import android.os.Bundle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.unified.about.AboutContract
import com.bralevo.unified.bingo.BingoLobbyContract
import com.bralevo.unified.category.CategoryContract
import com.bralevo.unified.chat.ChatContract
import com.bralevo.unified.common.GoToMainNavigator
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.externalpage.ExternalPageContract
import com.bralevo.unified.gamedetails.GameDetailsContract
import com.bralevo.unified.gamemanagement.auto.GameManagementAutoContract
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract
import com.bralevo.unified.games.GamesWithExplanationContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.inappsearch.SearchContract
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.main.MainScreenContract
import com.bralevo.unified.moreapp.MoreAppsContract
import com.bralevo.unified.mygames.MyGamesContract
import com.bralevo.unified.promotions.PromotionsContract
import com.bralevo.unified.promotions.details.MoreInfoContract
import com.bralevo.unified.settings.SettingsContract
import com.bralevo.unified.sportswrapper.SportsWrapperContract
import com.bralevo.unified.submenu.SubmenuContract

/**
 * This is global unified app interface describing navigation actions available from different screens.
 */
interface GlobalNavigator :
    MainScreenContract.Navigator,
    GameDetailsContract.Navigator,
    CategoryContract.Navigator,
    BaseLoginContract.LandingPageNavigator,
    SearchContract.Navigator,
    SettingsContract.Navigator,
    AboutContract.Navigator,
    PromotionsContract.Navigator,
    MoreInfoContract.Navigator,
    MoreAppsContract.Navigator,
    ExternalPageContract.Navigator,
    AutoLoginContract.Navigator,
    SubmenuContract.Navigator,
    HeaderFragment.Callback,
    ChatContract.Navigator,
    GameManagementAutoContract.Navigator,
    IWindowSessionManager.BonusListener,
    LobbyActivity,
    MyGamesContract.Navigator,
    SportsWrapperContract.Navigator,
    MenuActivity,
    GoToMainNavigator,
    GameManagementManualContract.Navigator,
    GamesWithExplanationContract.Navigator,
    BingoLobbyContract.Navigator {
    /**
     * Kotlin forbids an override from redeclaring a default value, so the default of true set here
     * applies to every implementation of this interface.
     */
    fun openMyGames(addToBackStack: Boolean = true)
    fun openSportsWrapper()
    /**
     * The same back-stack default applies here; pass false to show the external page without
     * adding it to the back stack.
     */
    fun showExternalPage(menuItemStyle: MenuItemWrapperStyle, addToBackStack: Boolean = true)
    /**
     * By default, logging in does not change the bottom-navigation selection; callers must pass
     * true to have an item selected.
     */
    fun showLogin(loginAction: AfterLoginAction, selectBottomNavigationItem: Boolean = false)
    /**
     * The Boolean result lets the caller check whether the selection request for this id
     * succeeded, instead of assuming it did.
     */
    fun selectBottomNavigationItem(id: String): Boolean
    fun isBottomNavigationItemSelected(id: String): Boolean

    /**
     * Implementers that do not override this get a no-op, so the checkMaintenancePage flag has no
     * effect unless an override reads it.
     */
    override fun launchApp(checkMaintenancePage: Boolean) {
    }

    override fun showBonusMessages() {
    }

    override fun showSearch() {
    }

    /**
     * Every text argument may be null; the default body ignores them along with extras and
     * addToBackStack.
     */
    override fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?,
        addToBackStack: Boolean
    ) {
    }

    /**
     * A null menuItemId is accepted; the default body does nothing with it.
     */
    override fun showMyAccountNavigationStrategy(menuItemId: String?) {
    }

    /**
     * A navigator that must actually reach the force-update screen has to override this, because
     * otherwise the request is ignored.
     */
    override fun navigateToForceUpdateScreen() {
    }
}

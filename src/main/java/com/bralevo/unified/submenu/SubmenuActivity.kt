/*
 * Hosts one submenu screen. On first creation it looks up the menu item named by the parent id
 * extra in the lobby menu config, and shows a SubmenuFragment built from that item's translated
 * name and submenu style. Menu actions from the fragment come back through fireMenuAction. That
 * method either opens a url as an ExternalPageFragment, resolving url ids off the main thread
 * first, or adds the installed games screen. Most navigator callbacks do nothing here, while going
 * to the main screen and closing the reconnection dialog finish the activity.
 */
package com.bralevo.unified.submenu

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.ext.onDispatcherBackPressed
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubmenuActivity : BaseActivity(), SubmenuContract.Navigator, GameManagementManualContract.Navigator  {

    /**
     * Both extras are read only in onCreate; the parent id picks the menu item whose submenu is
     * shown.
     */
    companion object {
        const val EXTRA_PARENT_ID = "com.bralevo.unified.submenu.PARENT_ID"
        const val EXTRA_NO_DEPOSIT = "com.bralevo.unified.submenu.NO_DEPOSIT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submenu)
        timeStatusBarView = findViewById<View>(R.id.time_view) as TimeStatusBarView
        // Skipped on recreation, so the fragment restored from saved state is not replaced by a
        // new one.
        if (savedInstanceState == null) {
            val lobbyMenuStyle = middleLayer.repository.menuConfig.lobbyMenuStyle
            val menuContent : OrderedJSONObject<MenuItemWrapperStyle>? = lobbyMenuStyle?.menuContent
            val parentId = intent.getStringExtra(EXTRA_PARENT_ID)
            // requireNotNull throws IllegalArgumentException when the parent id is missing or
            // unknown, or its item has no submenu style; the title alone may be null.
            replaceFragment(
                SubmenuFragment.newInstance(
                    findSubmenuTitle(parentId, menuContent),
                    requireNotNull(findMenuStyleById(parentId, menuContent)),
                    intent.getBooleanExtra(EXTRA_NO_DEPOSIT, false)
                ))
        }
    }

    /**
     * Null when the config, the item or its action data is missing.
     */
    fun findMenuStyleById(id: String?, menuContent: Map<String, MenuItemWrapperStyle>?) =
        menuContent?.get(id)?.menuItemWrapperActionData?.submenuStyle

    /**
     * The item's name is passed through I18N; the result is null when there is no item or no name.
     */
    fun findSubmenuTitle(id: String?, menuContent: Map<String, MenuItemWrapperStyle>?): String? {
        return menuContent?.get(id)?.name?.let { (I18N.get(it)) }
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction?, selectBottomNavigationItem: Boolean) {}

    override fun showDeposit() {}

    override fun showRegistration(gameInfo: GameInfo?) {}

    override fun showSuccessfulRegistrationMessage() {}

    /**
     * Handled like a back press, unlike enqueueClosingCurrentScreen, which finishes the activity
     * directly.
     */
    override fun closeCurrentScreen() {
        onDispatcherBackPressed()
    }

    override fun enqueueClosingCurrentScreen() {
        ActivityCompat.finishAfterTransition(this)
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {}

    override fun runGame(params: LaunchGameParams) {}

    override fun runGameForDemo(gameInfo: GameInfo, options: Bundle?, analyticsParams: Map<String, String>?) {}

    override fun openExternalApp(packageName: String) {}

    /**
     * Layout ids from activity_submenu used as the fragment containers.
     */
    override val fragmentContainerId: Int = R.id.content_layout

    override val popupFragmentContainerId: Int = R.id.popup_content_layout

    override fun navigateToForceUpdateScreen() {
        startForceUpdateScreen()
    }

    override fun handlePromotionClick(promotionItem : PromotionItem) {
    }

    override fun goToMainScreen() {
        // Finish this Activity => show previous one
        ActivityCompat.finishAfterTransition(this)
    }

    override fun fireMenuAction(item: MenuItemWrapperStyle) {
        // menuItemAction takes precedence; the raw action string is looked up by name, and one not in
        // Action gives null.
        val action : Action? = item.menuItemAction ?: (item.action?.let { Action.values().find { a -> a.name == it } })
        // Only OpenUrl with a url and the game management item do anything; any other action,
        // including null, is ignored.
        when (action) {
            Action.OpenUrl -> item.menuItemWrapperActionData?.url?.let {
                // Only the item with id deposit_button opens its page with noDeposit set.
                val noDeposit = item.id == "deposit_button"
                val title = I18N.get(item.name)
                // A url id is first resolved to a real url on Dispatchers.IO; a plain url opens at
                // once.
                if (Utils.isUrlId(it)) {
                    lifecycleScope.launch {
                        try {
                            // The new Job detaches this block from the lifecycle scope's job, so
                            // cancelling the scope does not cancel getUrl itself.
                            val url = withContext(Dispatchers.IO + Job()) {
                                middleLayer.getUrls.getUrl(it)
                            }
                            // Runs back on the main thread of lifecycleScope once getUrl returns.
                            openUrl(url, noDeposit, title)
                        } catch (e: Throwable) {
                            // Failures while resolving or opening the url are ignored; cancellation is passed on
                            if (e is CancellationException) {
                                // Wrapped and rethrown, with a class name from the current stack
                                // in the message, so the coroutine still ends as cancelled.
                                throw CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, e)
                            }
                        }
                    }
                } else {
                    openUrl(it, noDeposit, title)
                }
            }
            // The installed games screen over the submenu.
            else -> if (item.id == GameManagementManualContract.MENU_ITEM_ID) addFragment(GameManagementManualFragment.newInstance())
        }
    }

    override fun goToMainScreenFragment() = goToMainScreen()

    /**
     * The url goes to Utils.openUrlWithMode along with the licensee client type. The page is added
     * only in its callback, using the url that callback supplies and marked as opened from games.
     */
    fun openUrl(url: String, noDeposit: Boolean, title: String) {
        Utils.openUrlWithMode(
            this, middleLayer.getUrls, url,
            middleLayer.repository.licenseeSettings.clientType
        ) { modifiedUrl, _ ->
            addFragment(
                ExternalPageFragment.forUrl(
                    title, modifiedUrl, noDeposit, fromGames = true
                )
            )
        }
    }

    override fun onReconnectionDialogClose() {
        // Same effect as goToMainScreen: the activity finishes with its exit transition.
        ActivityCompat.finishAfterTransition(this)
    }

    /**
     * The remaining navigator calls do nothing on this screen.
     */
    override fun showLogin(selectBottomNavigationItem: Boolean) = Unit

    override fun showSearch(searchText: String?) = Unit

    override fun showMenu() = Unit

    override fun showSearch() = Unit

    override fun launchApp(checkMaintenancePage: Boolean) = Unit

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?, addToBackStack: Boolean) = Unit

}

package com.bralevo.unified

import com.bralevo.unified.gamedetails.newgamedetails.activity.NewGameDetailsActivity
import android.os.Bundle
import com.bralevo.unified.commons.menu.Action
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.model.menu.MenuMode
import com.google.android.material.navigation.NavigationBarView
import com.bralevo.middle.model.menu.from
import com.bralevo.middle.model.menu.isMenuItemMoreFromButton
import com.bralevo.unified.menu.LobbyMenu
import com.bralevo.unified.menu.MenuFilters
import com.bralevo.unified.navigation.BottomBarNavigationStrategy
import com.bralevo.unified.navigation.DrawerNavigationStrategy
import com.bralevo.unified.navigation.NavigationStrategy
import com.bralevo.unified.sportswrapper.SportsWrapperFragment
import com.bralevo.unified.submenu.SubmenuActivity
import com.bralevo.unified.submenu.SubmenuFragment
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bralevo.middle.BonusDetailsEvent
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.LiveAgentChatEvent
import com.bralevo.middle.OpenImsPageEvent
import com.bralevo.middle.VirtualCardEvent
import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import com.bralevo.middle.features.fragmentscope.FragmentScopeHelper
import com.bralevo.middle.features.landingpage.LandingPageState
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.middle.userservice.None
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.databinding.ActivityMainBinding
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.LoginActivity
import com.bralevo.unified.login.LoginFragmentFactory
import com.bralevo.unified.login.weblogin.WebLoginFragment
import android.net.Uri
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment
import com.bralevo.unified.promotions.PromotionsFragment
import com.bralevo.unified.mygames.MyGamesFragment
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.promotions.details.MoreInfoFragment

/**
 * The lobby: the time status bar over the main screen (with or without category tabs, as the
 * licensee settings say), and every screen the lobby's navigation opens above it.
 */
class MainActivity : BaseActivity(), GlobalNavigator, ICommonNavigator {

    lateinit var binding: ActivityMainBinding
        private set

    override val fragmentContainerId: Int get() = R.id.container
    override val popupFragmentContainerId: Int get() = R.id.popup_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        timeStatusBarView = binding.timeView
        setupMenu()
        if (savedInstanceState == null) {
            navigationStrategy.selectDefaultMenuItem(force = true)
            showAgeGdprAndUserPolicy()
            middleLayer.rateMyAppController.onLobbyStart(supportFragmentManager, middleLayer.lobby.commonDialogs)
            // A version the server no longer supports must be updated before the lobby is used.
            lifecycleScope.launch {
                if (runCatching { !middleLayer.webX.isVersionSupported(BuildConfig.VERSION_NAME) }.getOrDefault(false)) navigateToForceUpdateScreen()
            }
        }
        // What the server asks of the app while it runs.
        middleLayer.commonEvent
            .onEach { collectAppEvent(this, it) }
            .catch { logAppEventError(Logger, it) }
            .launchIn(lifecycleScope)
        middleLayer.gameLaunchRequests
            .onEach { RunGameReference(this)(it) }
            .catch { ignoreAppEventError(it) }
            .launchIn(lifecycleScope)
    }

    /** The deposit acknowledgment shows in the lobby: checked each time it resumes with a player logged in. */
    override fun onResume() {
        super.onResume()
        middleLayer.depositAcknowledgmentHelper.onResume(this)
        if (middleLayer.userService.userState.isLoggedIn) middleLayer.depositAcknowledgmentHelper.check()
    }

    override fun onPause() {
        super.onPause()
        middleLayer.depositAcknowledgmentHelper.onPause()
    }

    /** The main screen alone, with an empty back stack. */
    fun showMainScreen() {
        val withTabs = middleLayer.repository.licenseeSettings.isMainScreenWithTabs
        replaceAllFragments(if (withTabs) MainScreenWithTabsFragment() else MainScreenFragment())
    }

    override fun runGame(params: LaunchGameParams) = runGameWithParams(params)

    override fun goToMainScreen() {
        if (!popToMainScreen()) showMainScreen()
    }

    override fun startMainScreen() = goToMainScreen()

    override fun closeCurrentScreen() = onCloseScreen()

    override fun enqueueClosingCurrentScreen() {
        binding.root.post { closeCurrentScreen() }
    }

    override fun launchApp(checkMaintenancePage: Boolean) = startSplashScreen(checkMaintenancePage)

    override fun navigateToForceUpdateScreen() = startForceUpdateScreen()

    override fun showSearch() {
        addFragment(createSearchFragment())
    }

    override fun showSearch(searchText: String?) {
        addFragment(createSearchFragment(searchText))
    }

    override fun showDeposit() = showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))

    override fun showRegistration(gameInfo: GameInfo?) {
        Utils.openRegistrationWithMode(this, middleLayer) { url, _ ->
            addFragment(
                ExternalPageFragment.builderWithBack()
                    .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                    .withUrl(url)
                    .build()
            )
        }
    }

    /** The registration page's lobby://login answer goes to the login screen, which logs the new user in. */
    override fun handleWebViewScheme(url: String) {
        if (!url.startsWith(WebLoginFragment.LOGIN_SCHEME + ":")) return super.handleWebViewScheme(url)
        startActivityForResult(LoginActivity.getIntent(this, false, false, false).setData(Uri.parse(url)), REQUEST_LOGIN)
    }

    override fun showSuccessfulRegistrationMessage() {
        Alert.builder().message(I18N.get("LOBBY_REGISTRATION_SUCCESS_MESSAGE")).show(supportFragmentManager)
    }

    override fun onScreenShown(fragment: HeaderFragment<*, *>) {
        FragmentScopeHelper.setLastScope(fragment.fragmentScope)
    }

    override fun disableMenu() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun validateMenuState() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /** Bonus messages of the window session are processed on every screen of the lobby. */
    override fun allowMessageProcessingWSM(canShowInGameBusyState: Boolean): Boolean = true

    override fun skipMessageWSM(): Boolean = false

    /** The lobby stays as it is; the next resume checks the connection again. */
    override fun onReconnectionDialogClose() = Unit

    /** The login screen: LoginActivity for a plain or game login, else the lobby's own login screen, which runs the after-login action. */
    override fun showLogin(selectBottomNavigationItem: Boolean) = showLogin(None, selectBottomNavigationItem)

    override fun showStandardLogin(afterLoginAction: AfterLoginAction?, selectBottomNavigationItem: Boolean) =
        showLogin(afterLoginAction ?: None, selectBottomNavigationItem)

    override fun showLogin(loginAction: AfterLoginAction, selectBottomNavigationItem: Boolean) {
        if (loginAction != None && loginAction !is LaunchGame) return showLogin(LoginFragmentFactory.newInstance(
            middleLayer.repository, middleLayer.getUrls, selectBottomNavigationItem, loginAction, null))
        val intent = LoginActivity.getIntent(this, false, false, false)
        if (loginAction is LaunchGame) intent.putExtra(LoginActivity.GAME_ID, loginAction.gameInfo.id)
        startActivityForResult(intent, REQUEST_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode !in listOf(REQUEST_LOGIN, AndroidUtils.REQUEST_EXTERNAL_PAGE, NewGameDetailsActivity.REQUEST_GAME_DETAILS) || resultCode != RESULT_OK) return
        data?.getParcelableExtra<LaunchGameParams>("gameParamsResult")?.let(::runGame)
    }

    /** My games over the current screen (with a back button), or as the only screen (with the menu). */
    override fun openMyGames(addToBackStack: Boolean) {
        val myGames = MyGamesFragment.newInstance(!addToBackStack)
        if (addToBackStack) addFragment(myGames) else replaceFragment(myGames)
    }

    // The screens below are not in the app yet; until they are, these do nothing.
    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?, addToBackStack: Boolean) = Unit
    /** The lobby's own login screen closes (it is on top). */
    override fun closeLoginScreen(skipReturnToMainScreen: Boolean) = supportFragmentManager.popBackStack()
    /** The lobby's login form, as LoginActivity shows its own. */
    override fun onFingerprintError() = showLogin(LoginFragmentFactory.newInstance(middleLayer.repository, middleLayer.getUrls, action = None, exitAction = null))
    override fun showLandingPage(landingPage: LandingPageState) = closeLoginScreen()
    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) =
        NewGameDetailsActivity.start(this, gameInfo, gameSource)

    override fun goToMainScreenFragment() = goToMainScreen()
    lateinit var navigationStrategy: NavigationStrategy

    /** The menu's items as shown, in order: a bottom bar item's id is its index here. */
    var menuItems: List<MenuItemWrapperStyle> = emptyList()
        private set

    /** The bottom bar or the side menu, as the configuration's menu mode says. */
    fun createNavigationStrategy(navigator: GlobalNavigator = this): NavigationStrategy {
        val config = middleLayer.repository.menuConfig
        return if (config.menuMode.from() == MenuMode.BOTTOM_BAR_MENU) {
            BottomBarNavigationStrategy(middleLayer, LobbyMenu(config.tabBarMenuStyle), navigator, ::runMenuAction)
        } else {
            DrawerNavigationStrategy(middleLayer, LobbyMenu(config.lobbyMenuStyle), navigator, ::runMenuAction)
        }
    }

    /** Fills the bottom bar or the drawer with the menu's items (filtered as the submenus are); a tap goes to the strategy. */
    private fun setupMenu() {
        navigationStrategy = createNavigationStrategy()
        val bottomBar = navigationStrategy is BottomBarNavigationStrategy
        binding.bottomNavigationContainer.isVisible = bottomBar
        val drawer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        if (!bottomBar) binding.drawerLayout.addView(drawer, DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.START))
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) = navigationStrategy.onMenuClosed()
        })
        binding.bottomNavigation.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        binding.bottomNavigation.setOnItemSelectedListener { navigationStrategy.onMenuItemSelected(menuItems[it.itemId]); true }
        MenuFilters(middleLayer).filterMenuItems(navigationStrategy.menuStyle.menuContent.orderedContent)
            .flatMapConcat { middleLayer.contentFilter.filter(it) }
            .onEach { items ->
                // As the "more" list: no OS-specific items, and "more apps" only when there are apps to show.
                val selected = menuItems.getOrNull(binding.bottomNavigation.selectedItemId)?.id
                menuItems = items.filter { it.os == null && (!isMenuItemMoreFromButton(it) || middleLayer.moreAppsModel.getMoreAppsList(this).isNotEmpty()) }
                binding.bottomNavigation.menu.clear()
                drawer.removeAllViews()
                menuItems.forEachIndexed { i, item ->
                    if (bottomBar) binding.bottomNavigation.menu.add(0, i, i, I18N.get(item.text))
                    else drawer.addView(TextView(this).apply {
                        text = I18N.get(item.text)
                        setPadding(48, 36, 48, 36)
                        setOnClickListener { navigationStrategy.onMenuItemSelected(item); binding.drawerLayout.closeDrawer(GravityCompat.START, false) }
                    })
                }
                // The bar keeps its selected item across a rebuild (a login or logout filters the items again).
                menuItems.indexOfFirst { it.id == selected }.takeIf { it >= 0 }?.let { binding.bottomNavigation.menu.findItem(it)?.isChecked = true }
            }.launchIn(lifecycleScope)
    }

    override fun showMenu() {
        if (navigationStrategy !is BottomBarNavigationStrategy) binding.drawerLayout.openDrawer(GravityCompat.START, false)
    }

    /** Selects the bar's item as a tap does (running its action); false when the bar has no such item. */
    override fun selectBottomNavigationItem(id: String): Boolean {
        val index = menuItems.indexOfFirst { it.id == id }
        if (navigationStrategy !is BottomBarNavigationStrategy || index < 0) return false
        binding.bottomNavigation.selectedItemId = index
        return true
    }

    override fun isBottomNavigationItemSelected(id: String): Boolean =
        navigationStrategy is BottomBarNavigationStrategy && menuItems.getOrNull(binding.bottomNavigation.selectedItemId)?.id == id

    /** A menu item's tap (a submenu's row, the sports page's bar, after a login): through the strategy, which asks for login first where the item needs it. */
    override fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle) = navigationStrategy.performMenuItemAction(menuItemStyle)

    /** Runs a menu item's action; the navigation goes through the strategy. An item with a submenu opens it. */
    private fun runMenuAction(menuItemStyle: MenuItemWrapperStyle) = with(navigationStrategy) {
        if (menuItemStyle.actionData?.submenuStyle != null) {
            startActivity(Intent(this@MainActivity, SubmenuActivity::class.java).putExtra(SubmenuActivity.EXTRA_PARENT_ID, menuItemStyle.id))
            return@with
        }
        when (menuItemStyle.menuItemAction) {
            Action.Home -> goToMainScreen()
            Action.OpenMyGames -> openMyGames()
            Action.OpenAccount -> showMyAccount(menuItemStyle)
            Action.OpenCashier -> showDeposit()
            Action.OpenSportsWrapper -> openSportsWrapper()
            Action.OpenPromotions -> showPromotions()
            Action.OpenUrl -> showExternalPage(menuItemStyle)
            Action.OpenChat -> openChat()
            Action.OpenLogin, Action.Login -> showLogin(false)
            Action.OpenMore -> replaceFragment(SubmenuFragment.newInstance(I18N.get(menuItemStyle.name), menuItemStyle, withBackButton = false))
            Action.Share -> showShareDialog()
            Action.Logout -> Alert.builder().requestId(REQUEST_LOGOUT).message(I18N.get("LOBBY_LOGOUT_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_MENU_LOGOUT")).negativeButton(I18N.get("LOBBY_BUTTON_CLOSE")).show(supportFragmentManager)
            else -> Unit
        }
    }

    /** The page of the menu item, pushed under the item's id or replacing the current screen. */
    override fun showExternalPage(menuItemStyle: MenuItemWrapperStyle, addToBackStack: Boolean) {
        val url = menuItemStyle.actionData?.url ?: return
        val title = I18N.get(menuItemStyle.name.orEmpty())
        Utils.openUrlWithMode(this, middleLayer.getUrls, url, middleLayer.repository.licenseeSettings.clientType,
            openNative = ShowExternalPageAction(title, false, addToBackStack, this, menuItemStyle.id ?: url))
    }

    /** The player's account page: the menu item's URL, else the my-account URL id. */
    override fun showMyAccount(menuItemStyle: MenuItemWrapperStyle?, selectBottomNavigationItem: Boolean) {
        val url = menuItemStyle?.actionData?.url ?: UrlType.MY_ACCOUNT.id
        Utils.openUrlWithMode(this, middleLayer.getUrls, url, middleLayer.repository.licenseeSettings.clientType,
            openNative = ShowMyAccountAction(selectBottomNavigationItem, menuItemStyle, this))
    }

    /**
     * The screen replaces the ones shown (with the screens' slide animation); the lobby's screens
     * all animate, and the header's logo leads back home.
     */
    fun replaceFragment(fragment: Fragment, addAnimation: Boolean, switchToHomeButton: Boolean) = replaceFragment(fragment)

    fun handleAppEvent(appEvent: IMiddleLayer.AppEvent) {
        when (appEvent) {
            is OpenImsPageEvent -> openImsPage(appEvent.title, appEvent.page)
            is BonusDetailsEvent -> showBonusDetails(appEvent.dialogId)
            is VirtualCardEvent -> showVirtualCardDialog()
            is LiveAgentChatEvent -> lifecycleScope.launch { openChatWindow(Dispatchers.IO, Logger) }
        }
    }

    fun openImsPage(title: String, imsPage: UrlType) {
        lifecycleScope.launch { imsPageOpen(this@MainActivity, Dispatchers.IO, Logger, title, imsPage) }
    }

    /** The games of the bonus offered in dialog [dialogId]. */
    fun showBonusDetails(dialogId: String) {
        lifecycleScope.launch(block = RequestBonusDetailsInlineShow(Dispatchers.IO, Logger, this, middleLayer.bonusDetailsManager, dialogId))
    }

    fun showVirtualCardDialog() {
        lifecycleScope.launch(block = ShowVirtualCardDialogShow(Dispatchers.IO, this))
    }

    fun showErrorDialog(message: String) = Alert.builder().message(message).show(supportFragmentManager)

    override fun openPromotionDetails(promotionItem: PromotionItem) = addFragment(MoreInfoFragment.newInstance(promotionItem.id))

    /** The promotions screen, over the current one. */
    fun showPromotions() = addFragment(PromotionsFragment.newInstance())

    /** Actions without a screen here yet (game categories, deep links) show the promotion's details. */
    override fun handlePromotionClick(promotionItem: PromotionItem) {
        val data = promotionItem.actionData
        when (promotionItem.action) {
            Action.OpenUrl -> openUrl(ExternalPageParams(data!!.url!!, I18N[promotionItem.name]), false)
            Action.OpenUrlInBrowser, Action.OpenExternalUrl -> openUrlInBrowser(data!!.url!!)
            Action.LaunchGame -> runGame(LaunchGameParams(data!!.gameId!!, null, true, emptyMap()))
            Action.OpenApp -> packageManager.getLaunchIntentForPackage(data!!.appPackageName!!)?.let(::startActivity)
            Action.Login, Action.OpenLogin -> showLogin(false)
            Action.OpenCashier -> showDeposit()
            else -> openPromotionDetails(promotionItem)
        }
    }

    /** The sports betting page, with its menu bar, over the current screen. */
    override fun openSportsWrapper() = addFragment(SportsWrapperFragment.create())

    /** The logout alert's confirm logs out (the alerts open go, as their rule says); other alerts as the base routes them. */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId != REQUEST_LOGOUT) return super.onAlertButtonClicked(requestId, buttonType, extras)
        if (buttonType != AlertDialogFragmentSupport.BUTTON_POSITIVE) return
        removeAllAlertDialogFragments()
        lifecycleScope.launch { alertButtonExecute(this@MainActivity, Dispatchers.IO, Logger) }
    }

    companion object {
        const val REQUEST_LOGIN = 514
        const val REQUEST_LOGOUT = 516
    }

    /** The login screen inside the lobby, over the current screen. */
    fun showLogin(loginFragment: Fragment) = addFragment(loginFragment, true)
}

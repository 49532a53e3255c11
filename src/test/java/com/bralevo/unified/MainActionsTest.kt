/*
 * Exercises MainActivity's actions from a lobby reached through SplashScreenActivity, with one
 * StandInServer shared by the class that pushes events, reality checks and window sessions to the
 * app. Most checks follow an action to its visible result: the next started intent read from the
 * application's shadow, the fragment in R.id.container and the URL its WebView loaded, or text in
 * driver.screen(). Settings and styles read from the repository are overwritten by reflection
 * through set(), which lets a single test reach each branch of an action. waitFor polls with
 * driver.idle, so work posted to the UI thread and answers from the server arrive while the test
 * waits.
 */
package com.bralevo.unified

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bralevo.game.download.GameState
import com.bralevo.middle.data.Repository
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.model.config.lobby.SearchMode
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.chat.ChatFragment
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.WebviewPermissionHandler
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.game.download.GameDownloadErrorHelper
import com.bralevo.unified.inappsearch.SearchFragment
import com.bralevo.unified.inappsearch.SearchWithGamesPreviewFragment
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.notifications.ServerNotificationBlocker
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.submenu.SubmenuFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StandInServer

/** J03, J06-J11, J13: BaseActivity's actions (and MainActivity's helper actions) from the lobby as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class MainActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val driver = ScreenDriver()
    private lateinit var main: MainActivity
    /**
     * This is a getter because main is only assigned by start() or by a test body.
     */
    private val settings get() = main.middleLayer.repository.licenseeSettings

    /** The lobby from the splash screen; logged in as [user] unless null. */
    private fun start(user: String? = "alice"): MainActivity {
        main = driver.start(SplashScreenActivity::class.java) as MainActivity
        user?.let(::login)
        // Intents started by the splash screen and by login are cleared, so nextIntent returns
        // only intents the test's own actions start.
        shadowOf(app).clearNextStartedActivities()
        return main
    }

    /** No window of this test's screens is left for the next test's start. */
    private fun login(user: String) {
        // Every user's password follows the "<user>-secret" pattern.
        runBlocking { main.middleLayer.userService.login(LoginCredentials(user, "$user-secret")) }
        // login returning does not yet mean userState reports logged in, so the flag is polled.
        waitFor { main.middleLayer.userService.userState.isLoggedIn }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out:\n${driver.screen()}" }
            driver.idle(20)
        }
    }

    /**
     * Writes a declared field of the target by reflection, including private fields and vals;
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     */
    private fun set(target: Any, field: String, value: Any?) =
        target.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(target, value)

    private fun nextIntent(): Intent {
        // peek is used while waiting so the intent is not consumed; nextStartedActivity then
        // removes it from the queue.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** The URL of the lobby's web page (ExternalPageActivity) the next started intent opens. */
    private fun nextWebPage() = nextIntent().also { assertEquals("com.bralevo.unified.externalpage", it.action) }
        .getStringExtra("com.bralevo.unified.url")

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container)

    private fun loadedUrl(fragment: Fragment?): String? {
        // First waits for the fragment's view, then for the WebView to have loaded something,
        // since both happen on the main looper after the action that opened the page.
        waitFor { fragment?.view != null }
        val webView = fragment!!.requireView().findViewById<ViewGroup>(R.id.externalPageWebViewContainer).getChildAt(0)
        waitFor { shadowOf(webView as WebView).lastLoadedUrl != null }
        return shadowOf(webView as WebView).lastLoadedUrl
    }

    @Test
    fun j03AlertButtonsReachTheirTargets() {
        // 47, 52, 69: the first start asks the age, then GDPR and the user policy.
        main = driver.start(SplashScreenActivity::class.java, answerAgeAlert = false) as MainActivity
        val prefs = main.middleLayer.settings
        driver.run("tap I am 18 or older")
        assertTrue(driver.screen(), "privacy policy" in driver.screen())
        driver.run("tap OK")
        driver.run("tap Accept")
        assertTrue(prefs.ageVerified && prefs.gdprVerified && prefs.userPolicyDialogShown)

        // 57: the third start asks for a rating (and no longer the age); Rate opens the store.
        repeat(2) { driver.run("start") }
        main = driver.activity as MainActivity
        assertFalse("18 or older" in driver.screen())
        driver.find("Rate")!!.performClick()
        assertEquals("market://details?id=${app.packageName}", nextIntent().dataString)

        // 2: a retry that fails gives up.
        driver.pause()
        System.setProperty(Repository.SERVER_URL_PROPERTY, "http://127.0.0.1:1")
        server.dropConnections()
        driver.idle(1500)
        driver.resume()
        waitFor { "Cannot connect" in driver.screen() }
        driver.run("tap Retry")
        // The retry still fails because the real URL is restored only after this dialog has been
        // closed.
        waitFor { "could not be restored" in driver.screen() }
        driver.run("tap OK")
        System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        login("alice")

        // 70: a web page refused the camera; App settings opens the app's system settings.
        val request = object : PermissionRequest() {
            // A minimal PermissionRequest that asks for video capture; grant and deny do nothing,
            // so only the dialog path is exercised.
            override fun getOrigin() = Uri.EMPTY
            override fun getResources() = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) = Unit
            override fun deny() = Unit
        }
        WebviewPermissionHandler(main.middleLayer.lobby.commonDialogs).run {
            handleWebviewPermissionRequest(request, screen()!!)
            // The request code 71 is passed as it stands, together with a denied CAMERA result.
            handlePermissionRequestResult(71, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        driver.idle(100)
        // Cleared so that the settings intent is the next one read.
        shadowOf(app).clearNextStartedActivities()
        driver.find("App settings")!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextIntent().action)

        // 3: the window-session notification the server pushes, accepted.
        server.push("alice", WindowSessionNotification::class.java.name, mapOf("id" to "ws-1", "isManualClose" to true, "isAnswerRequired" to true, "message" to "Keep your play window?"))
        waitFor { "Keep your play window?" in driver.screen() }
        driver.run("tap Accept")
        // windowSessionAnswers records what the app answered for ws-1.
        waitFor { server.windowSessionAnswers["ws-1"] == true }

        val starburst = main.middleLayer.lobbyRepository.getLobbyGame("starburst")!!
        // Request id 113 with BUTTON_ID_CONTINUE_DOWNLOAD and the game in the extras resumes its
        // download; the wait checks that the game ends up Installed.
        main.onAlertButtonClicked(113, GameDownloadErrorHelper.BUTTON_ID_CONTINUE_DOWNLOAD, Bundle().apply { putParcelable(GameDownloadErrorHelper.GAME_INFO, starburst) })
        waitFor { main.middleLayer.gameLayer.getGameState(starburst) == GameState.Installed }


        // The reality check from the server, answered with its negative button, ends the session:
        // 109, to log in again.
        server.realityCheck("alice", "rc-1")
        waitFor { "You have been playing for" in driver.screen() }
        driver.run("tap Log out")
        waitFor { !main.middleLayer.userService.userState.isLoggedIn }
        waitFor { "Please log in again" in driver.screen() }
    }

    @Test
    fun j06ChatByChatType() {
        start()
        main.openChat()
        waitFor { screen() is ChatFragment }
        // The chat page URL carries a session parameter.
        assertTrue(loadedUrl(screen())!!.startsWith("${server.url}/web/chat-room?session="))
        // The chat fragment can also be found under the tag CHAT_FRAGMENT_STACK_NAME.
        assertTrue(main.supportFragmentManager.findFragmentByTag(BaseActivity.CHAT_FRAGMENT_STACK_NAME) is ChatFragment)

        set(settings.chat, "type", ChatType.EXTERNAL)
        main.openChat()
        assertEquals("${server.url}/web/external-chat", nextWebPage())
        set(settings.chat, "type", ChatType.LIVE_AGENT)
        main.openChat()
        assertEquals("${server.url}/web/external-chat?user=alice", nextWebPage())

        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // With no network, openChat shows the alert and starts nothing, which the empty intent
        // queue confirms.
        connectivity.setActiveNetworkInfo(null)
        main.openChat()
        driver.idle(300)
        assertTrue("No internet connection" in driver.screen())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun j07OpenUrls() {
        start()
        // The relative "registration" is resolved against the server's /web/ path, and the title
        // goes in EXTRA_TITLE.
        main.openUrl(ExternalPageParams("registration", "Registration"), false)
        assertEquals("${server.url}/web/registration" to "Registration", nextIntent().let { it.getStringExtra("com.bralevo.unified.url") to it.getStringExtra(Intent.EXTRA_TITLE) })
        // Tapping the HTML link in the alert by its text opens the link in the web page activity,
        // which becomes driver.activity.
        Alert.builder().requestId(5).message("Read the <a href=\"https://example.com/terms\">terms</a>").show(main.supportFragmentManager)
        waitFor { "Read the terms" in driver.screen() }
        driver.run("tap terms")
        assertEquals("https://example.com/terms", driver.activity.intent.getStringExtra("com.bralevo.unified.url"))

        main.openUrlInBrowser("https://example.com/news")
        assertEquals(Intent.ACTION_VIEW to "https://example.com/news", nextIntent().let { it.action to it.dataString })
        // openinbrowser=true sends the URL to the browser with that parameter removed.
        main.handleWebViewScheme("https://example.com/help?openinbrowser=true")
        assertEquals(Intent.ACTION_VIEW to "https://example.com/help", nextIntent().let { it.action to it.dataString })
        main.openUrlInBrowser("market://details?id=x")
        assertEquals(Intent.CATEGORY_APP_BROWSER, nextIntent().selector!!.categories.single())

        // openIn=customTab opens a custom tab for result with request code 513 and the parameter
        // stripped; the block is cleared by hand because no result is delivered here.
        main.openUrl(ExternalPageParams("https://example.com/offer?openIn=customTab"), false)
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val customTab = shadowOf(main).nextStartedActivityForResult
        assertEquals(513 to "https://example.com/offer", customTab.requestCode to customTab.intent.dataString)
        assertTrue(ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked)
        ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked = false
    }

    @Test
    fun j08LaunchGameByIdWithAgeVerificationAndReplay() {
        // The test starts logged out.
        start(null)
        driver.run("tap Live Roulette")
        assertTrue(driver.activity is MultipleGamesActivity)
        // Tapping a lobby game opens MultipleGamesActivity; it is finished, and the driver follows
        // back to the lobby.
        driver.activity.finish()
        driver.follow()

        fun startedGame() = nextIntent().getParcelableExtra<LaunchGameParams>(MultipleGamesActivity.EXTRA_PARAMS)!!
        main.runGameForReal("live-table-9", mapOf("{game_source}" to "test"), true)
        assertEquals("live-table-9" to true, startedGame().let { it.gameId to it.isRealMode })
        main.showSearch()
        driver.idle(100)
        main.runGameForReal("no-such-game", emptyMap(), false)
        driver.idle(100)
        // After the unknown id, the container holds MainScreenFragment.
        assertTrue(screen() is MainScreenFragment)

        main.runGameWithParams(LaunchGameParams("fruitweb", null, false, emptyMap()))
        waitFor { "confirm that you are 18" in driver.screen() }
        // Logged out and in fun mode, fruitweb first asks for age confirmation, and no game is
        // started until Yes is tapped.
        assertNull(shadowOf(app).peekNextStartedActivity())
        driver.find("Yes")!!.performClick()
        assertEquals("fruitweb" to false, startedGame().let { it.gameId to it.isRealMode })
        // The replay starts the game with the last launch parameters.
        main.runGameWithLastLaunchGameParams(true)
        assertEquals("fruitweb", startedGame().gameId)

        main.runGameWithParams(LaunchGameParams("no-such-game", null, true, emptyMap()))
        driver.idle(100)
        // An unknown game id starts no activity.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // alice has a broken game: its dialog first, continue starts the game
        login("alice")
        main.runGameWithParams(LaunchGameParams("fruitweb", null, true, emptyMap()))
        waitFor { "unfinished round" in driver.screen() && "fortune-wheel" in driver.screen() }
        assertNull(shadowOf(app).peekNextStartedActivity())
        driver.find("Continue")!!.performClick()
        assertEquals("fruitweb" to true, startedGame().let { it.gameId to it.isRealMode })
    }

    @Test
    fun j09Deposit() {
        start()
        main.showDeposit()
        waitFor { (screen() as? ExternalPageFragment)?.view != null }
        // The cashier URL carries both the user and the session.
        assertTrue(loadedUrl(screen())!!.startsWith("${server.url}/web/cashier?user=alice&session="))
        assertTrue("Deposit" in driver.screen())

        set(settings, "isExternalCashier", true)
        main.showDeposit()
        assertTrue(nextWebPage()!!.startsWith("${server.url}/web/cashier?user=alice"))

        set(settings, "isExternalCashier", false)
        set(settings, "isNativeCashierSubmenuEnabled", true)
        // The native cashier submenu without a cashierSubmenuStyle throws
        // IllegalArgumentException; after an empty Style is set, the submenu opens.
        assertThrows(IllegalArgumentException::class.java) { main.showDeposit() }
        set(main.middleLayer.repository.menuConfig, "cashierSubmenuStyle", Style())
        main.showDeposit()
        waitFor { (screen() as? SubmenuFragment)?.isCashier == true }
    }

    @Test
    fun j10Share() {
        start(null)
        main.showMenu()
        driver.idle(300)
        driver.run("tap Share")
        waitFor { "Invite your friends" in driver.screen() }
        driver.find("Share")!!.performClick()
        val chooser = nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share intent is wrapped in a chooser, and its text carries the configured share
        // link.
        assertEquals("Join me in the lobby: https://lobby.bralevo.example/share", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())

        // The share dialog's style has no image: the code's !! throws.
        set(main.middleLayer.repository.commonStyles.getConfigStyle("popup_shared:share_dialog")!!, "content", com.bralevo.unified.commons.model.OrderedJSONObject<Style>())
        assertThrows(NullPointerException::class.java) { main.showShareDialog() }
        set(settings, "isShareEnabled", false)
        main.showShareDialog()
    }

    @Test
    fun j11SearchScreenBySearchMode() {
        start(null)
        main.showSearch("star")
        waitFor { screen() is SearchFragment }
        // The search text passed to showSearch reaches the fragment's arguments under SEARCH_TEXT.
        assertEquals(SearchFragment::class.java to "star", screen()!!.javaClass to screen()!!.arguments!!.getString(SearchFragment.SEARCH_TEXT))
        driver.run("type searchView zzz")
        // A query with no matches shows the empty-result text.
        assertTrue(driver.screen(), "No games match your search." in driver.screen())
        set(settings, "searchMode", SearchMode.WITH_GAMES_PREVIEW)
        main.showSearch()
        waitFor { screen() is SearchWithGamesPreviewFragment }
        driver.run("type searchView GOLD")
        driver.run("tap Gold Rush")
        // Tapping Gold Rush starts a game whose intent carries position 2 and gameSource "search".
        assertEquals(2 to "search", driver.activity.intent.let { it.getIntExtra("position", -1) to it.getStringExtra("gameSource") })
    }

    @Test
    fun j13HelperActions() {
        start(null)
        main.showVirtualCardDialog()
        // While logged out, the virtual card dialog shows an error.
        waitFor { "cannot be shown" in driver.screen() }
        driver.run("tap OK")
        login("alice")
        // Cancelled while the card loads (the screen closes): no error is shown.
        main.lifecycleScope.launch(block = ShowVirtualCardDialogShow(Dispatchers.IO, main)).cancel()
        driver.idle(500)
        assertFalse(driver.screen(), "cannot be shown" in driver.screen())

        server.push("alice", "com.bralevo.middle.VirtualCardEvent", emptyMap<String, Any>())
        // The VirtualCardEvent push shows the card number and the holder's name.
        waitFor { "4000 1234 5678 9010" in driver.screen() && "Alice Walker" in driver.screen() }
        driver.run("tap OK")
        server.push("alice", "com.bralevo.middle.BonusDetailsEvent", mapOf("dialogId" to "bonus-1"))
        // The bonus details list their game names one per line.
        waitFor { "Star Burst\nGold Rush\nnew-game" in driver.screen() }
        driver.run("tap OK")
        server.push("alice", "com.bralevo.middle.BonusDetailsEvent", mapOf("dialogId" to "bonus-0")) // unknown: the failure is logged
        // The failure is found by its message in the Lobby log.
        waitFor { ShadowLog.getLogsForTag("Lobby").any { it.throwable?.message == "404 from /webx/bonusDetails" } }
        server.push("alice", "com.bralevo.middle.LiveAgentChatEvent", emptyMap<String, Any>())
        assertEquals("${server.url}/web/external-chat?user=alice", nextWebPage())
        // A LaunchGameParams push for alice goes through the same unfinished-round dialog before
        // the game starts.
        server.push("alice", "com.bralevo.unified.commons.game.LaunchGameParams", mapOf("gameId" to "roulette", "isRealMode" to true, "analyticsParams" to emptyMap<String, String>()))
        waitFor { "unfinished round" in driver.screen() }
        driver.find("Continue")!!.performClick()
        assertEquals("roulette", nextIntent().getParcelableExtra<LaunchGameParams>(MultipleGamesActivity.EXTRA_PARAMS)!!.gameId)

        server.push("alice", "com.bralevo.middle.OpenImsPageEvent", mapOf("title" to "Inbox", "page" to "MY_ACCOUNT"))
        waitFor { screen() is ExternalPageFragment }
        // The OpenImsPageEvent push opens the account page inside the lobby, with a session
        // parameter.
        assertTrue(loadedUrl(screen())!!.startsWith("${server.url}/web/account?session="))
        driver.run("back")

        main.showMyAccount(null, false)
        // showMyAccount puts the page in the container without adding a back-stack entry.
        waitFor { screen() is ExternalPageFragment && main.supportFragmentManager.backStackEntryCount == 0 }
        val account = screen() as ExternalPageFragment
        assertEquals(FragmentScope.NOT_SPECIFIED to Action.OpenAccount, account.fragmentScope to account.action)
        assertTrue("My account" in driver.screen())

        // A menu item parsed from JSON; the url in its action_data is the page expected to load.
        val help = Gson().fromJson("""{"id":"help","name":"Help","action_data":{"url":"https://example.com/help"}}""", MenuItemWrapperStyle::class.java)
        main.showExternalPage(help, true)
        // The fragment's tag is the item's id, "help".
        waitFor { main.supportFragmentManager.findFragmentByTag("help") is ExternalPageFragment }
        assertEquals("https://example.com/help", loadedUrl(screen()))

        // The menu's Log out asks first; its confirm logs out.
        main.showMenu()
        driver.idle(300)
        driver.run("tap Log out")
        // The first tap hits the menu item and the second hits the confirmation's Log out.
        driver.run("tap Log out")
        // Once logged out, the header's login button is back on screen.
        waitFor { !main.middleLayer.userService.userState.isLoggedIn && "header_login_btn" in driver.screen() }
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            // Set once for the class, before the first start(), so every screen reaches this
            // server.
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}

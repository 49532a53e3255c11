/*
 * Drives the lobby's login screens end to end under Robolectric. Each test starts the app at
 * SplashScreenActivity through the ScreenDriver rule, taps and types through its text commands,
 * and then checks the rendered screen text or the fragment hosted in LoginActivity. One
 * StandInServer serves the whole class; its URL reaches the app through a system property set
 * before any test starts. Helpers clear a cached view-model factory, flip licensee switches by
 * reflection, and replay the web login form's submit over HTTP, so the WebView's client receives
 * the same redirect the page would produce.
 */
package com.bralevo.unified.login

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.bralevo.middle.data.Repository
import com.bralevo.middle.features.fingerprint.FingerprintLogin
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.login.weblogin.WebLoginFragment
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.splashscreen.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J16-J19: the login screens as the lobby opens them (its header's login button, GlobalNavigator.showLogin). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val driver = ScreenDriver()
    /**
     * This is a getter, so each read calls driver.screen() again, and a waitFor lambda sees the
     * screen as it is when the lambda runs.
     */
    private val screen get() = driver.screen()
    /**
     * The cast throws unless the current activity is LoginActivity, so read this only after
     * navigation has reached the login screen.
     */
    private val loginActivity get() = driver.activity as LoginActivity

    /** ViewModelProviders keeps its factory, with the application it was first made for, across tests. */
    private fun start(): MainActivity {
        // The field is static, so set takes null as its receiver. With sInstance cleared, the next
        // factory request builds a factory for this test's application.
        AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The cast also checks that the splash screen has handed over to MainActivity by the time
        // start returns.
        return driver.start(SplashScreenActivity::class.java) as MainActivity
    }

    private fun waitFor(condition: () -> Boolean) = driver.waitFor(condition)

    private fun login(userName: String, password: String) = driver.login(userName, password)

    /**
     * getDeclaredField finds only fields declared on the settings object's own class. setBoolean
     * needs a primitive boolean field, or it throws. The new value stays on that settings object
     * for the rest of the test.
     */
    private fun licensee(main: MainActivity, setting: String, value: Boolean) = main.middleLayer.repository.licenseeSettings.let {
        it.javaClass.getDeclaredField(setting).apply { isAccessible = true }.setBoolean(it, value)
    }

    /** The settings' fingerprint switch, opened from the lobby's menu (then back). */
    private fun fingerprintSwitchOn(main: MainActivity): Boolean {
        main.showMenu()
        // Gives the menu time to open before "Settings" is tapped.
        driver.idle(300)
        driver.run("tap Settings")
        // The switch is read before going back, because back leaves the settings screen.
        val on = driver.switchOf("Fingerprint login").isChecked
        driver.run("back")
        return on
    }

    /** Plays the web login page: its form answers with a redirect to the app's scheme. */
    private fun submitLoginPage(query: String) = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url("${server.url}/web/login/submit?$query").build()).execute().use { it.header("Location")!! }

    /**
     * This assumes the fragment put its WebView first in the container; an empty container or
     * another view type makes the cast throw.
     */
    private fun webView(container: Int) = (driver.activity.findViewById<ViewGroup>(container)).getChildAt(0) as WebView

    /**
     * Covers four things: back is held while locked, the local password-length rule, the server's
     * error text, and a login started for a game that then launches it.
     */
    @Test
    fun j16NativeLoginChecksThePasswordRuleShowsTheServersErrorAndRunsTheAfterLoginAction() {
        val main = start()
        driver.run("tap header_login_btn")
        // driver.run returns a screen dump headed by the current activity's name. Here,
        // LoginActivity still being in front after back shows that the lock held.
        loginActivity.lockBackButton(true) // as the login's progress does: back waits
        assertTrue(driver.run("back")!!.startsWith("== LoginActivity"))
        // Unlocks again so that later back presses behave normally.
        loginActivity.lockBackButton(false)
        // Both a blank password and a five-character one fail with the same length message.
        for (tooShort in listOf("", "abcde")) {
            login("alice", tooShort)
            assertTrue(screen, "The password must have 6 to 20 characters." in screen)
        }
        login("alice", "wrong-secret")
        // waitFor is needed because the server's answer arrives asynchronously.
        waitFor { "Wrong password" in screen }
        login("alice", "alice-secret")
        // The === check shows the login returns to the same MainActivity instance; the header then
        // shows the name and balance.
        waitFor { driver.activity === main && "Alice Walker" in screen && "1,250.50 EUR" in screen }

        // Login for a game: the game starts once logged in.
        main.showLogin(LaunchGame(main.middleLayer.gamesRepository.getLobbyGame("starburst")!!, null))
        // follow lets LoginActivity start, so that loginActivity resolves to it.
        driver.follow()
        assertEquals("starburst", loginActivity.intent.getStringExtra(LoginActivity.GAME_ID))
        login("bob", "bob-secret")
        // After the login, the pending LaunchGame runs and opens MultipleGamesActivity. The next
        // line checks that the session now belongs to bob.
        waitFor { driver.activity is MultipleGamesActivity }
        assertEquals("Bob Stone", main.middleLayer.repository.userInfo.playerInfoData?.let { "${it.firstName} ${it.lastName}" })
    }

    /**
     * The popup and web login variants are picked from two licensee switches on the same settings
     * object.
     */
    @Test
    fun j17PopupAndWebLoginFollowTheLicenseeSettings() {
        val main = start()
        // With the popup switch on, LoginFragment is hosted in popup_content_layout, and
        // popup_back_view is part of the screen.
        licensee(main, "isPopupLoginEnabled", true)
        driver.run("tap header_login_btn")
        assertTrue(loginActivity.supportFragmentManager.findFragmentById(R.id.popup_content_layout) is LoginFragment)
        assertTrue(screen, "popup_back_view" in screen)
        login("bob", "bob-secret")
        waitFor { driver.activity === main && "Bob Stone" in screen }

        // logout is a suspend call, hence runBlocking. Waiting for the header's login button
        // confirms the lobby has seen the logout.
        runBlocking { main.middleLayer.userService.logout() }
        waitFor { "header_login_btn" in screen }
        // isPopupLoginEnabled is still true from above; with web login also on, the popup hosts
        // WebLoginFragment instead.
        licensee(main, "isWebLoginEnabled", true)
        driver.run("tap header_login_btn")
        assertTrue(loginActivity.supportFragmentManager.findFragmentById(R.id.popup_content_layout) is WebLoginFragment)
        val page = webView(R.id.loginWebViewContainer)
        // The redirect must not be handed over before the page has loaded the login URL.
        waitFor { shadowOf(page).lastLoadedUrl == "${server.url}/web/login" }
        // The Location value that the server's submit answered with is given to the WebView's own
        // client, as if the page had navigated to it. The login completes only if that client
        // handles it.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, submitLoginPage("userName=alice&password=alice-secret"))
        waitFor { driver.activity === main && "Alice Walker" in screen }
    }

    /**
     * Covers the password flows reached from the lobby's own login screen (menu, then My account),
     * registration, auto login and the web login's redirect URL.
     */
    @Test
    fun j18ForgotAndChangePasswordRegistrationAutoLoginAndRedirectUrl() {
        val main = start()
        // The lobby's own login screen (menu, My account) shows and closes them.
        driver.run("tap menu_button_inner")
        driver.run("tap My account")
        driver.run("type username_field alice")
        driver.run("tap forgot_password_btn")
        // The forgot-password screen quotes the user name typed on the login screen.
        assertTrue(screen, "\"alice\"" in screen)
        driver.run("type email_field alice@example.com")
        driver.run("type date_of_birth_field 1990-01-01")
        driver.run("tap next_btn")
        // The first date of birth does not match, so the error is shown; the second matches, and
        // the reset message names the e-mail typed above.
        waitFor { "The details do not match our records." in screen }
        driver.run("type date_of_birth_field 1990-04-01")
        driver.run("tap next_btn")
        waitFor { "We have sent a password reset link to alice@example.com." in screen }
        driver.run("tap OK")
        assertTrue(screen, "login_btn" in screen)

        // The server asks frank to change his password after login.
        login("frank", "frank-secret")
        // frank's login leads to the change-password form rather than to the lobby.
        waitFor { "old_password_field" in screen }
        driver.run("type old_password_field frank-secret")
        driver.run("type new_password_field frank-new-1")
        driver.run("type re_enter_new_password_field frank-new-2")
        // The mismatch is reported in the screen returned by the tap itself, with no waitFor.
        assertTrue(driver.run("tap submit_btn")!!.contains("The new passwords do not match."))
        driver.run("type re_enter_new_password_field frank-new-1")
        driver.run("tap submit_btn")
        waitFor { "Your password has been changed." in screen }
        driver.run("tap OK")
        // After OK, the lobby shows an account page whose URL carries a query. The next line
        // checks that the login and change forms are gone.
        waitFor { "${server.url}/web/account?" in screen }
        assertTrue(driver.activity === main && "old_password_field" !in screen && "login_btn" !in screen)
        // Returning to the main screen is what brings the header, with the player's name, back
        // into view.
        main.goToMainScreen()
        waitFor { "Frank Dunn" in screen }

        main.showLogin(false)
        driver.follow()
        // "Join now" opens the registration page inside LoginActivity's content_layout.
        driver.run("tap join_now_btn")
        waitFor { loginActivity.supportFragmentManager.findFragmentById(R.id.content_layout) is ExternalPageFragment }
        waitFor { shadowOf(webView(R.id.externalPageWebViewContainer)).lastLoadedUrl == "${server.url}/web/registration" }
        // The page's form answers lobby://login with the new user's one-time token: an auto login.
        driver.run("link /web/registration/submit?userName=zoe&password=zoe-secret&firstName=Zoe&lastName=Lane")
        waitFor { driver.activity === main && "Zoe Lane" in screen }

        main.showLogin(false)
        driver.follow()
        // Calls the auto login directly with bob's credentials, without the form.
        loginActivity.showAutoLogin("bob", "bob-secret", null, null, null, false)
        waitFor { driver.activity === main && "Bob Stone" in screen }

        licensee(main, "isWebLoginEnabled", true)
        main.showLogin(false)
        driver.follow()
        // The activity is kept in a local because, once the login completes, driver.activity is no
        // longer LoginActivity and the getter's cast would throw.
        val login = loginActivity
        val page = webView(R.id.loginWebViewContainer)
        // Any first load will do; the next steps talk to the server directly.
        waitFor { shadowOf(page).lastLoadedUrl != null }
        // The page's form keeps the redirect URL it is given.
        val form = OkHttpClient().newCall(Request.Builder().url("${server.url}/web/login?redirectUrl=${server.url}/web/welcome").build()).execute().use { it.body!!.string() }
        // Reads the hidden redirectUrl input from the form's HTML; the !! fails the test if the
        // form has no such input.
        val redirectUrl = Regex("name=\"redirectUrl\" value=\"([^\"]*)\"").find(form)!!.groupValues[1]
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, submitLoginPage("userName=alice&password=alice-secret&redirectUrl=$redirectUrl"))
        // After the login, LoginActivity shows the redirect page itself. It also sets RESULT_OK
        // for its caller, and the page loads the welcome URL given above.
        waitFor { login.supportFragmentManager.findFragmentById(R.id.content_layout) is ExternalPageFragment }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        waitFor { shadowOf(webView(R.id.externalPageWebViewContainer)).lastLoadedUrl == "${server.url}/web/welcome" }
    }

    /**
     * Covers, in one run: server-side refusals (self-exclusion, name verification), terms that
     * must be accepted, a popup shown after login, and fingerprint login end to end.
     */
    @Test
    fun j19SelfExclusionNameVerificationTermsAfterLoginPopupsAndFingerprint() {
        var main = start()
        driver.run("tap header_login_btn")
        login("carol", "carol-secret")
        waitFor { "You are self-excluded until 1 January 2030." in screen }
        // OK dismisses the message and leaves the login form ready for the next user.
        driver.run("tap OK")
        login("dave", "dave-secret")
        waitFor { "Name verification" in screen && "We could not verify your name." in screen }
        driver.run("tap OK")

        login("erin", "erin-secret")
        waitFor { "${server.url}/web/terms" in screen }
        // Declining the terms must leave the player logged out; the same user then logs in again
        // and accepts.
        driver.run("tap Decline")
        assertFalse(main.middleLayer.userService.userState.isLoggedIn)
        login("erin", "erin-secret")
        waitFor { "Accept" in screen }
        driver.run("tap Accept")
        // The login's popup holds the login screen until it is closed; no fingerprint offer (lobby.fingerprint is off).
        waitFor { "Your new deposit limit is now active." in screen }
        assertTrue(screen, driver.activity is LoginActivity && "fingerprint" !in screen)
        driver.run("tap OK")
        waitFor { driver.activity === main && "Erin Hale" in screen }

        // The stand-in's sensor: a password login offers fingerprint login; once on, the login screen is its prompt.
        System.setProperty(FingerprintLogin.FINGERPRINT_PROPERTY, "true")
        try {
            // Each logout waits for the header's login button, so the next tap finds it.
            val logout = { runBlocking { main.middleLayer.userService.logout() }; waitFor { "header_login_btn" in screen } }
            logout()
            driver.run("tap header_login_btn")
            login("alice", "alice-secret")
            waitFor { "Log in with your fingerprint next time?" in screen }
            // Continue turns fingerprint login on, and the confirmation appears in the screen
            // returned by the tap.
            assertTrue(driver.run("tap Continue")!!.contains("Fingerprint login is on."))
            driver.run("tap OK")
            waitFor { driver.activity === main && "Alice Walker" in screen }
            // The settings' switch shows it on, also after the app starts again.
            assertTrue(fingerprintSwitchOn(main))
            logout()
            // Starting again creates a new MainActivity, so main is reassigned; the === checks
            // below would fail against the old instance.
            driver.run("start")
            main = driver.activity as MainActivity
            // With fingerprint login on, the header's login button opens the fingerprint prompt
            // instead of the form, and its Login button signs alice in.
            assertTrue(driver.run("tap header_login_btn")!!.contains("Touch the fingerprint sensor to log in."))
            driver.run("tap Login")
            waitFor { driver.activity === main && "Alice Walker" in screen }
            assertTrue(fingerprintSwitchOn(main))
            logout()
            driver.run("tap header_login_btn")
            // "Use password" falls back to the ordinary form, which shows login_btn.
            assertTrue(driver.run("tap Use password")!!.contains("login_btn"))
        } finally {
            System.clearProperty(FingerprintLogin.FINGERPRINT_PROPERTY)
        }
    }

    /**
     * One server serves every test in the class. lateinit holds it from startServer until
     * stopServer.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}

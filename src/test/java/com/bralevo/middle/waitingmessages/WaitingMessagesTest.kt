/*
 * Drives the application's MiddleLayer against a StandInServer started once for the whole class,
 * checking that waiting messages appear one dialog at a time and that the deposit acknowledgment
 * is shown once and then confirmed in the server's player tags. The Host activity passes its
 * resume, pause and alert-close callbacks to the waiting-messages manager, so the manager's
 * dialogs land in Host's fragment manager, where closeDialog looks for them. Every check polls
 * through waitFor, which idles the main looper between samples, so coroutine results posted to the
 * UI thread get delivered. The server URL system property is set before the first test and cleared
 * after the last one.
 */
package com.bralevo.middle.waitingmessages

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bralevo.middle.Lobby
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** J34 waiting messages and J35 deposit acknowledgment, through LobbyApplication's MiddleLayer, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class WaitingMessagesTest {
    @get:Rule
    val driver = ScreenDriver()

    /**
     * This is the application's single MiddleLayer, the same object Host reaches through its
     * application, so the manager the tests inspect is the one Host resumes.
     */
    private val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer

    /** Does with the managers what BaseActivity does. */
    class Host : FragmentActivity(), AlertButtonListener {
        /**
         * This is a getter rather than a stored property because an activity's application is only
         * available once the activity is attached, which happens after its constructor and
         * property initializers run.
         */
        private val middle get() = (application as LobbyApplication).middleLayer

        override fun onResume() {
            super.onResume()
            // Hands this activity to the manager on each resume; the false argument is passed as
            // it stands.
            middle.waitingMessagesManager.onResume(this, false)
        }

        override fun onPause() {
            super.onPause()
            // Pairs with the call in onResume, so the manager hears each time this activity leaves
            // the foreground.
            middle.waitingMessagesManager.onPause()
        }

        override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
            // Only alerts closed with request id 5 or 12 are passed on to the manager; closing one
            // lets the next waiting message appear, which is why closeDialog can be called again
            // for the second login message.
            if (requestId == 5 || requestId == 12) middle.waitingMessagesManager.onAlertDialogClosed()
        }
    }

    /**
     * Built in the property initializer, so each test instance has a created, started and resumed
     * Host before its test body runs.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    /**
     * Polls the condition for up to ten seconds and throws IllegalStateException with "timed out"
     * once the deadline passes. Idling the main looper runs posted UI work such as dialog shows
     * and toasts, and the short sleep gives the server's threads and coroutine threads time to
     * make progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The safe casts turn every mismatch into null: no fragment under the tag, a fragment that is
     * not a DialogFragment, a dialog that is not an android.app.AlertDialog, or one that is not
     * showing.
     */
    private fun dialog(tag: String) =
        ((host.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog)?.takeIf { it.isShowing }

    /** Waits for the dialog under [tag], returns its text and presses OK. */
    private fun closeDialog(tag: String = WaitingMessagesManagerImpl.FM_TAG): String {
        waitFor { dialog(tag) != null }
        // Exactly one fragment is allowed here, so a second copy of a message dialog would fail
        // this check; this is what makes the test prove that messages are shown one at a time.
        assertEquals(1, host.supportFragmentManager.fragments.size)
        val dialog = dialog(tag)!!
        // android.R.id.message is the platform AlertDialog's message view.
        val text = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waiting for the dismissal keeps a following closeDialog from finding this same dialog
        // again.
        waitFor { !dialog.isShowing }
        return text
    }

    @Test
    fun j34LoginMessagesShowOneAtATimeThenLogoutMessages() {
        runBlocking { middle.userService.login(LoginCredentials("bob", "bob-secret")) }
        assertEquals("Our terms have changed.", closeDialog())
        // umsJob is read after the first dialog has appeared, by which point the login fetch has
        // certainly been started.
        assertTrue((middle.waitingMessagesManager as WaitingMessagesManagerImpl).umsJob != null)
        assertEquals("You have a 10 GBP bonus to confirm.", closeDialog())
        // The toast is posted through the main looper, so it is polled through ShadowToast rather
        // than read once.
        waitFor { ShadowToast.getTextOfLatestToast() == "Welcome back, Bob!" }

        // MiddleLayer's logout fetches the logged-out messages while the session is open.
        val loggedOut = uiScopeNonCancelable.launch { middle.logout() }
        // The logout is launched on the UI scope and polled, so waitFor keeps idling the main
        // looper while the logout coroutine runs.
        waitFor { loggedOut.isCompleted }
        assertEquals("See you soon, Bob!", closeDialog())

        // a session the server ends brings no summary of the one before
        val manager = middle.waitingMessagesManager as WaitingMessagesManagerImpl
        // This is the job of the previous fetch; the wait below needs a different job that has
        // completed, so this session's login messages are finished before the server ends the
        // session.
        val fetch = manager.umsJob
        runBlocking { middle.userService.login(LoginCredentials("bob", "bob-secret")) }
        // The identity comparison works because a new login replaces the fetch job with a new
        // instance.
        waitFor { manager.umsJob.let { it !== fetch && it!!.isCompleted } }
        server.endSessions("bob", "Logged in on another device")
        val end = System.currentTimeMillis() + 1_000
        // A fixed one-second wait, with the looper idled throughout, gives any dialog the ended
        // session could bring time to appear before the test checks that there is none.
        waitFor { System.currentTimeMillis() > end }
        assertEquals(null, dialog(WaitingMessagesManagerImpl.FM_TAG))
    }

    @Test
    fun j34RealModeLaunchUnderNlAsksForTheLimitsSetting() {
        // The regulation type is set on the shared repository before the manager below is built,
        // so it is in place whatever that manager reads at construction.
        middle.repository.configs.regulationType = "NL"
        // This is a separate manager built from MiddleLayer's services; it is resumed on Host
        // directly, since Host's own callbacks go only to middle's manager.
        val nl = WaitingMessagesManagerImpl(middle.network, middle.umsService, middle.userService, Lobby(middle.repository), middle.repository)
        nl.onResume(host, false)
        val alice = server.user("alice")
        // The user object is locked, the same lock tag() takes in the J35 test, because the
        // server's threads also handle this user's data.
        synchronized(alice) { alice.waitingMessages += StandInServer.WaitingMessage("rg:limits-setting", "limits-1", "Set your limits.") }
        runBlocking { middle.userService.login(LoginCredentials("alice", "alice-secret")) }
        waitFor { nl.umsJob?.isCompleted == true } // the login messages
        // Runs in a coroutine on the UI scope without being awaited; the polling in closeDialog
        // waits for the dialog it shows.
        uiScopeNonCancelable.launch { nl.onRealModeLaunch() }
        assertEquals("Set your limits.", closeDialog())
    }

    @Test
    fun j35DepositAcknowledgmentShownInTheLobbyOnceAndConfirmedOnTheServer() {
        driver.start(SplashScreenActivity::class.java)
        // Logs in through the real screens, so the acknowledgment check runs from the lobby's own
        // activities rather than from Host.
        listOf("tap header_login_btn", "type username_field alice", "type password_field alice-secret", "tap login_btn").forEach { driver.run(it) }
        waitFor { "Your deposits have passed" in driver.screen() }
        assertTrue(driver.activity is MainActivity)
        // each resume checks again; while the alert is open no second copy is shown
        repeat(2) {
            driver.pause()
            driver.resume()
            // job is the helper's latest check; waiting for it after each resume ensures both
            // checks have finished before the copies of the dialog are counted.
            waitFor { middle.depositAcknowledgmentHelper.job!!.isCompleted }
        }
        driver.idle(500)
        // Counting the matches in the screen dump catches a second alert carrying the same text.
        assertEquals(1, Regex("Your deposits have passed").findAll(driver.screen()).count())
        driver.run("tap OK")

        val alice = server.user("alice")
        fun tag(name: String) = synchronized(alice) { alice.playerTags.firstOrNull { it.name == name } }
        // The tag is written on the server after OK is tapped, asynchronously, so it is polled.
        waitFor { tag("depositThresholdConfirmation")?.value == "confirmed" }
        val date = tag("annualConfirmationDate")!!
        assertEquals("date", date.type)
        // Only the yyyy-MM-dd HH:mm:ss shape of the value is checked, not the moment it records.
        assert(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""").matches(date.value))

        // the tags-changed notification checks again: nothing more to acknowledge
        val end = System.currentTimeMillis() + 1_000
        // A fixed one-second wait gives a re-shown alert time to appear before the test checks
        // that the text is gone.
        waitFor { System.currentTimeMillis() > end }
        assertFalse("Your deposits have passed" in driver.screen())
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            // Set once for the class, before the first test's Host or screens make any request, so
            // every request goes to this server.
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Cleared before shutdown, so no later test class inherits a URL pointing at a closed
            // server.
            System.clearProperty(Repository.SERVER_URL_PROPERTY)
            server.shutdown()
        }
    }
}

/*
 * Hosts a minimal HeaderFragment subclass in a plain FragmentActivity, so the header is built only
 * from the configuration entry that its configType names. The test checks which views land in the
 * header's left, center and right containers, and which controls show while logged out. After a
 * login through the middle layer, it checks the user's name and balance. Finally, it checks that
 * setting HideBalanceInLobby in the lobby_settings preferences hides the balance and shows the
 * coin icon. The header takes up the login and the preference change asynchronously, so the test
 * polls the main looper for them.
 */
package com.bralevo.unified.header

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LoginCredentials
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J14: the header of a lobby screen, from the configuration asset, following the user and the hide-balance setting. */
@RunWith(RobolectricTestRunner::class)
class HeaderViewTest {

    /** A screen as the lobby's fragments are: its layout holds R.id.header_view. */
    class Screen : HeaderFragment<HeaderContract.Presenter, Any>() {
        /**
         * Selects which screen's header configuration the fragment reads.
         */
        override val configType get() = "screen_promotions:promotions"
        /**
         * An anonymous presenter with no overrides is enough for this screen.
         */
        override fun createPresenter(savedInstanceState: Bundle?) = object : HeaderContract.Presenter {}
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { addView(HeaderView(context).apply { id = R.id.header_view }) }

        /**
         * The builder creates this subclass, so the base builder's options chained in the test
         * apply to it.
         */
        class Builder : HeaderFragment.Builder<Screen>() {
            override fun createFragment() = Screen()
        }
    }

    /**
     * Runs pending main-looper tasks, then sleeps 20 ms so work on other threads can progress;
     * fails after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun slotsFromConfigThenLoggedOutLoggedInAndHiddenBalance() {
        val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen.Builder().withMenu().noSearch().build()
        // commitNow attaches the fragment synchronously, so headerView can be read on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val header = screen.headerView
        // Lists the child views of one header container in their order.
        fun slot(id: Int) = header.findViewById<ViewGroup>(id).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
        // isShown requires the view and every one of its ancestors to be visible, not only the
        // view itself.
        fun shown(id: Int) = header.findViewById<View>(id).isShown
        fun text(id: Int) = header.findViewById<TextView>(id).text.toString()

        // menu on the left, logo in the center, user info and register button on the right
        assertEquals(listOf(R.id.menu_button_inner), slot(R.id.left_container).map { it.findViewById<View>(R.id.menu_button_inner)?.id })
        assert(slot(R.id.center_container).single() is ImageView)
        assertEquals(2, slot(R.id.right_container).size)
        // Idles so the logged-out state is applied before any visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false, true), listOf(shown(R.id.header_login_btn), shown(R.id.logged_in_controls), shown(R.id.header_register_textview)))
        assertEquals("Login / Register", text(R.id.header_login_btn))

        runBlocking { middle.userService.login(LoginCredentials("alice", "alice-secret")) }
        waitFor { shown(R.id.logged_in_controls) }
        assertEquals(listOf("Alice Walker", "1,250.50 EUR"), listOf(text(R.id.header_username), text(R.id.header_balance)))
        assertEquals(listOf(false, false, true, true), listOf(shown(R.id.header_login_btn), shown(R.id.header_register_textview), shown(R.id.header_balance), shown(R.id.header_cashier_btn)))

        // apply writes the preference asynchronously, and the header picks the change up without
        // any direct call, hence the wait.
        activity.getSharedPreferences("lobby_settings", Context.MODE_PRIVATE).edit().putBoolean("HideBalanceInLobby", true).apply()
        waitFor { !shown(R.id.header_balance) }
        assertEquals(true, shown(R.id.coinIcon))
    }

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

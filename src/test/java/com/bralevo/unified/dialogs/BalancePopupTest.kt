package com.bralevo.unified.dialogs

import com.bralevo.middle.data.Repository
import com.bralevo.unified.MainActivity
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.externalpage.ExternalPageActivity
import com.bralevo.unified.splashscreen.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** J41: the balance popup from the header's balance: the configuration's balances with the server's amounts, and its buttons. */
@RunWith(RobolectricTestRunner::class)
class BalancePopupTest {
    @get:Rule
    val driver = ScreenDriver()

    /**
     * Polls the condition and lets the driver idle 20 ms between tries; after 10 seconds the check
     * fails and puts the current screen dump in the message.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out:\n${driver.screen()}" }
            driver.idle(20)
        }
    }

    @Test
    fun popupListsBalancesAndItsButtonsOpenTheirPages() {
        // The test expects the splash screen to lead to MainActivity; the cast throws if it ends
        // anywhere else.
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        // Logs in through the user service, not the UI; the wait that follows is for the server's
        // cash amount to appear.
        runBlocking { main.middleLayer.userService.login(LoginCredentials("alice", "alice-secret")) }
        waitFor { "1,250.50 EUR" in driver.screen() }

        driver.run("tap header_balance")
        waitFor { "Kingdom Rise coins" in driver.screen() }
        // Row positions are measured only in the screen text that follows the btn_bonuses entry.
        val popup = driver.screen().substringAfter("btn_bonuses")
        // the configuration lists cash then bonus; the server's coins come last
        val rows = listOf("Cash", "1,250.50 EUR", "Bonus", "25.00 EUR", "Kingdom Rise coins", "3.00 EUR")
        // Each row's quoted label is located with indexOf, and the list equals its sorted copy
        // only if the labels appear in the listed order. A missing label gives -1, which breaks
        // the order unless it belongs to the first row. The popup text is the failure message.
        assertEquals(popup, rows.map { popup.indexOf("\"$it\"") }.sorted(), rows.map { popup.indexOf("\"$it\"") })
        assertTrue(driver.screen(), "header_amount \"1,250.50 EUR\"" in driver.screen())

        // a button whose action the app does not know does nothing
        val buttons = main.middleLayer.repository.configs.balancesConfigs.balances!!.values
            .flatMap { c -> listOf("bonuses", "balances").mapNotNull { c.popUpStyle?.getContentStyle("button:$it") } }
        // The style objects come from the repository's live configuration and are changed in
        // place, so the taps that follow read the new action. Both the bonuses and the balances
        // button of every balance entry get it.
        buttons.forEach { it.action = "OpenWallet" }
        // driver.run returns the screen after the tap, so the coins row still being present shows
        // that the popup stayed open for both buttons.
        assertTrue("Kingdom Rise coins" in driver.run("tap btn_bonuses")!! && "Kingdom Rise coins" in driver.run("tap btn_balances")!!)
        // With OpenUrl, the taps below open an ExternalPageActivity instead of doing nothing.
        buttons.forEach { it.action = "OpenUrl" }

        driver.run("tap btn_bonuses")
        waitFor { driver.activity is ExternalPageActivity }
        val token = main.middleLayer.repository.userInfo.sessionToken
        // The bonuses page URL is the server's web path with the current session token as a query
        // parameter.
        assertEquals("${server.url}/web/bonuses?session=$token", driver.activity.intent.getStringExtra(ExternalPageActivity.URL))
        driver.run("back")
        waitFor { driver.activity is MainActivity }
        // The popup is gone after coming back, so it has to be opened again before its balances
        // button can be tapped.
        assertTrue(driver.screen(), "Kingdom Rise coins" !in driver.screen())

        driver.run("tap header_balance")
        waitFor { "btn_balances" in driver.screen() }
        driver.run("tap btn_balances")
        waitFor { driver.activity is ExternalPageActivity }
        // The balances button leads to the cashier page, whose URL puts the user name before the
        // session token.
        assertEquals("${server.url}/web/cashier?user=alice&session=$token", driver.activity.intent.getStringExtra(ExternalPageActivity.URL))
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test; the property has to be set before the first activity
            // starts so that the repository picks up this server's URL.
            server = StandInServer().start()
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}

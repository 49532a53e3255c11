/*
 * Tests the menu filtering without a server or driver. The test reads the application's middle
 * layer directly and changes chat, status-bar and fingerprint settings. It then compares the ids
 * from the first emission of filterMenuItems with every key in the configured lobby menu, minus
 * the expected removals. It ends by checking LobbyMenu's home, my-games and default items,
 * including the case where no menu is given.
 */
package com.bralevo.unified.menu

import com.bralevo.middle.features.fingerprint.FingerprintLogin
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.unified.LobbyApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J21: MenuFilters over the configuration's lobby menu, and LobbyMenu's default items. */
@RunWith(RobolectricTestRunner::class)
class MenuFiltersTest {
    private val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer
    /**
     * The !! fails at construction if the configuration has no lobby menu style.
     */
    private val lobbyMenu = middle.repository.menuConfig.lobbyMenuStyle!!

    /**
     * filterMenuItems returns a flow. first() takes its first emission, and runBlocking waits for
     * it.
     */
    private fun filteredIds() =
        runBlocking { MenuFilters(middle).filterMenuItems(lobbyMenu.menuContent.orderedContent).first() }.map { it.id }

    /**
     * Replaces a private field on the exact class of target; inherited fields are not found.
     */
    private fun set(target: Any, field: String, value: Any) =
        target.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(target, value)

    @Test
    fun filtersAndDefaultItems() {
        // No chat, no fingerprint toggle on this device, server time on; the iOS-only item goes.
        // "More apps" stays (not a store build).
        val all = lobbyMenu.menuContent.keys.toList()
        set(middle.repository.licenseeSettings.chat, "type", ChatType.NONE)
        // List minus removes the named ids and keeps the rest in key order, so the assertion also
        // checks the order of the filtered items.
        assertEquals(all - listOf("chat_button", "fingerprint_id_button", "rate_app_ios_button"), filteredIds())

        set(middle.repository.licenseeSettings.chat, "type", ChatType.EXTERNAL)
        set(middle.repository.licenseeSettings.statusBar, "isServerTimeEnabled", false)
        // With external chat on, the chat item stays; with server time off, its item goes instead.
        assertEquals(all - listOf("server_time_button", "fingerprint_id_button", "rate_app_ios_button"), filteredIds())
        // The stand-in's sensor (lobby.fingerprint) offers the fingerprint toggle.
        System.setProperty(FingerprintLogin.FINGERPRINT_PROPERTY, "true")
        assertEquals(all - listOf("server_time_button", "rate_app_ios_button"), filteredIds())
        System.clearProperty(FingerprintLogin.FINGERPRINT_PROPERTY)

        val menu = LobbyMenu(lobbyMenu)
        // The home item and the main screen's default item are the same entry, home_button.
        assertEquals(listOf("home_button", "my_games_button", "home_button"),
            listOf(menu.homeMenuItem?.id, menu.myGamesMenuItem?.id, menu.mainScreenDefaultItem?.id))
        // Because of the elvis operator, this passes only if both sides yield null.
        assertNull(LobbyMenu(null).homeMenuItem ?: (null as LobbyMenu?).mainScreenDefaultItem)
    }
}

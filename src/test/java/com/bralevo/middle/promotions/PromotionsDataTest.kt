/*
 * Reads the promotions state, banners and page promotions from the promotions object that the
 * app's MiddleLayer holds, against a StandInServer started once for the class. The state flow is
 * read with first(), so each check sees the state at that moment. Changing the selected category
 * or logging in must change which promotions are listed, while the category list stays the same.
 */
package com.bralevo.middle.promotions

import android.os.Looper
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.model.LoginCredentials
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J37: the configured promotions through the PromotionsImpl that MiddleLayer creates, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PromotionsDataTest {
    private val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer
    private val promotions = middle.promotions

    /**
     * Takes the first state emitted and returns a pair of category ids and promotion ids, in their
     * shown order.
     */
    private fun shown() = runBlocking { promotions.getPromotionsState().first() }.let { state ->
        state.categories.map { it.id } to state.promos.map { it.promotionItem.id }
    }

    @Test
    fun stateByDatesCategoriesAndSegments() {
        // bingo hides itself when empty; summer_2021 has ended, new_year_2098 not begun, vip_night is for a
        // segment, lost_game launches an unknown game
        val categories = listOf("all", "casino", "sports", "poker")
        assertEquals(categories to listOf("welcome", "weekend_spins", "starburst_spins"), shown())
        // Selecting casino filters the promotions but leaves the category list as it was.
        promotions.categorySelected = "casino"
        assertEquals(categories to listOf("welcome", "starburst_spins"), shown())

        runBlocking { middle.userService.login(LoginCredentials("alice", "alice-secret")) }
        // Idles the main looper so the login's effect on promotions is applied before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // A segment promotion appears once logged in, placed between the others rather than
        // appended.
        assertEquals(categories to listOf("welcome", "vip_night", "starburst_spins"), shown())
    }

    @Test
    fun bannersForAStyleAndPagePromotionById() = runBlocking {
        val banners = promotions.getBannerPromotions("banner:lobby_banner").first()
        // Only the image file name is compared, from the text after the last slash.
        assertEquals(listOf("welcome_banner.png"), banners.map { it.promotionItem.image.substringAfterLast('/') })
        // An unknown banner style gives an empty list rather than an error.
        assertEquals(emptyList<Any>(), promotions.getBannerPromotions("banner:unknown").first())

        val page = promotions.getPagePromotionById("welcome").first()
        assertEquals("https://lobby.bralevo.example/welcome/terms", page.promotionItem.actionData?.moreInfoUrl)
        // The page's style carries exactly these three content keys.
        assertEquals(setOf("label:promotion_name", "label:promotion_description", "label:more_info"), page.style.content.keys)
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

/*
 * Checks My games as MainActivity opens it. It starts with the tabbed view: tab titles and
 * colours, each page's empty-state text, a favourites list long enough to scroll, and the header
 * tap that scrolls it back up. It then reopens My games with settings that ask for favourites
 * only. In that case the tab layout is hidden and the pager holds a single page. The short-screen
 * qualifier is what lets the favourites list overflow.
 */
package com.bralevo.unified.mygames

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralevo.middle.data.Repository
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.favorites.FavoritesFragment
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer

/** J25: my games as MainActivity opens it. */
// A short screen, so the favourites list scrolls (the side-menu lobby has no bottom bar).
@Config(qualifiers = "h400dp")
@RunWith(RobolectricTestRunner::class)
class MyGamesTest {
    @get:Rule
    val driver = ScreenDriver()

    @Test
    fun j25TabsOrSinglePageActiveTabColouredHeaderScrollsUpEmptyPageExplains() {
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        // Opens My games and lets the fragment transaction finish. The cast fails if the container
        // holds another fragment.
        fun openMyGames(): MyGamesFragment {
            main.openMyGames(true)
            driver.follow()
            return main.supportFragmentManager.findFragmentById(R.id.container) as MyGamesFragment
        }
        var myGames = openMyGames()
        val tabs = myGames.requireView().findViewById<TabLayout>(R.id.game_fragment_container_tab_layout)
        // The tabs' custom views are TextViews. Their colours are read again on each call, so they
        // follow the active tab.
        fun tabColours() = (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).currentTextColor }
        assertEquals(listOf("Favourites", "Ready to play"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The active tab takes the first colour and the inactive one the second; after the tap
        // below they swap.
        assertEquals(listOf(Color.parseColor("#FFD54F"), Color.parseColor("#B0B3C6")), tabColours())
        // No favourite yet and no game downloaded: both pages explain themselves.
        assertTrue(driver.screen().contains("Mark a game as favourite"))
        // performClick's result is kept by also, and follow(1000) lets the page switch settle.
        fun tapTab(index: Int) = tabs.getTabAt(index)!!.view.performClick().also { driver.follow(1000) }
        tapTab(1)
        assertEquals(listOf(Color.parseColor("#B0B3C6"), Color.parseColor("#FFD54F")), tabColours())
        assertTrue(driver.screen().contains("Games you download are ready to play here.") && !driver.screen().contains("Live Roulette"))

        // Making every lobby game a favourite fills the list enough to scroll on the 400dp screen.
        main.middleLayer.lobbyRepository.games.forEach { main.middleLayer.gameLayer.setFavorite(it, true) }
        tapTab(0)
        // single() fails unless exactly one FavoritesFragment is among the child fragments.
        val list = myGames.childFragmentManager.fragments.filterIsInstance<FavoritesFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.games_list)
        val layout = list.layoutManager as LinearLayoutManager
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.idle(100)
        // Scrolling to the last item moves the first fully visible row past position 0.
        assertTrue(layout.findFirstCompletelyVisibleItemPosition() > 0)
        // A tap on the header scrolls the list back, so row 0 is fully visible again.
        myGames.headerView.performClick()
        driver.idle(100)
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition())

        main.middleLayer.repository.configs.licenseeSettings =
            Gson().fromJson("""{"my_games_screen_type":"favorites"}""", LicenseeSettings::class.java)
        // A new fragment is opened here, so myGames is reassigned; the earlier tabs reference
        // belongs to the old view.
        myGames = openMyGames()
        val pager = myGames.requireView().findViewById<ViewPager>(R.id.game_fragment_container_view_pager)
        assertEquals(View.GONE, myGames.requireView().findViewById<View>(R.id.game_fragment_container_tab_layout).visibility)
        // Only one page is left, and it shows the favourites.
        assertTrue(pager.adapter!!.count == 1 && "Star Burst" in driver.screen())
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

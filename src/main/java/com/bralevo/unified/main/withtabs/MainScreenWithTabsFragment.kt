/*
 * Shows the lobby's main screen as a row of category tabs over one games list. The view step
 * inflates the layout and puts a linear RecyclerView into its container. After that, a tab is
 * added for each repository category, with the category kept as the tab's tag. Selecting a tab
 * swaps in a new adapter for that category's games, and reselecting a tab or tapping the header
 * returns the list to the top. Tapping a game asks the hosting BaseActivity to run it.
 */
package com.bralevo.unified.main.withtabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.Category
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.databinding.FragmentMainScreenTabsBinding
import com.bralevo.unified.games.GamesAdapter
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.header.HeaderView
import com.bralevo.unified.main.MainScreenContract
import com.bralevo.unified.main.MainScreenFragment
import com.google.android.material.tabs.TabLayout

/**
 * The main screen with the lobby's categories as tabs (each a [MainScreenTabView] styled by the
 * screen's style); the selected category's games are listed below them.
 */
class MainScreenWithTabsFragment : HeaderFragment<HeaderContract.Presenter, MainScreenContract.Navigator>() {

    override val configType: String? get() = "screen_main:main"
    override val action: Action? get() = Action.Home

    private lateinit var binding: FragmentMainScreenTabsBinding
    private lateinit var gamesList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainScreenTabsBinding.inflate(inflater, container, false)
        // The list is created in code here, so onViewCreated and showCategory must run after this
        // assignment.
        gamesList = RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
        binding.fragmentsContainer.addView(gamesList)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.addMode(HeaderView.MENU_FLAG)
        headerView.setTitle(I18N.get("LOBBY_MAIN_SCREEN_TITLE"))
        val tabLayout = binding.tabLayout
        middle.lobbyRepository.categories.forEachIndexed { index, category ->
            val tabView = layoutInflater.inflate(R.layout.main_screen_tab_view, tabLayout, false) as MainScreenTabView
            tabView.applyStyle(configStyle, index == 0)
            // The tab puts its text into the view's android.R.id.text1.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView).setText(I18N[category.id]).setTag(category))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tag set when the tab was added is its Category, so the cast holds for each tab
            // added above.
            override fun onTabSelected(tab: TabLayout.Tab) = showCategory(tab.tag as Category)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = gamesList.scrollToPosition(0)
        })
        // Tabs added before the listener was registered did not report their selection to it, so
        // the current tab's category is shown here directly; with no categories, nothing is shown.
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { showCategory(it.tag as Category) }
    }

    private fun showCategory(category: Category) {
        // Each selection replaces the whole adapter rather than updating the old one. A game tap
        // is dropped when the host activity is not a BaseActivity.
        gamesList.adapter = GamesAdapter(middle.lobbyRepository.getCategoryGames(category)) { game ->
            (activity as? BaseActivity)?.runGameForReal(game.id, mapOf(MainScreenFragment.GAME_SOURCE to MainScreenFragment.SCREEN_NAME), false)
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<MainScreenWithTabsFragment, MainScreenContract.Navigator>(this, navigator) {
            // Tapping the header scrolls the same way as reselecting the current tab.
            override fun headerClicked() = gamesList.scrollToPosition(0)
        }
}

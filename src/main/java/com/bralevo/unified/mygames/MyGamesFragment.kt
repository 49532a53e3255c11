/*
 * Builds the My Games screen as a header fragment that hosts game lists in a ViewPager under a
 * styled TabLayout. Which layout it builds depends on the licensee's screen type: favorites only,
 * ready-to-play only, or a combined tabbed screen whose tabs follow the order in the style config.
 * The pager adapter's currentPositionOfAdapter is state shared with the page listener and the tab
 * text views, and it decides which tab is highlighted and which page scrolls. Views are found in
 * onViewCreated and released in onDestroyView, so the nullable view fields are only set between
 * those calls.
 */
package com.bralevo.unified.mygames

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.features.mygamesscreentype.MyGamesScreenType
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.favorites.FavoritesFragment
import com.bralevo.unified.games.GamesWithExplanationFragment
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderView
import com.bralevo.unified.readytoplay.ReadyToPlayFragment
import com.bralevo.unified.utils.extentions.applyStyle

class MyGamesFragment : HeaderFragment<MyGamesContract.Presenter, MyGamesContract.Navigator>(), MyGamesContract.View {

    private var tabLayout: TabLayout? = null
    private var viewPager: androidx.viewpager.widget.ViewPager? = null

    private val pageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener = object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Reads the old currentPositionOfAdapter before overwriting it, so the old tab is reset to
        // textColor first. For example, moving from page 0 to page 1 resets tab 0, stores 1, then
        // paints tab 1 with labelColorPressed. Only the selected page's fragment is then marked
        // active.
        override fun onPageSelected(position: Int) {
            val contentStyle = middle.lobbyRepository.commonStyles.requireConfigStyle(STYLE_CONFIG_TYPE)
                    .getContentStyle(STYLE_CONTAINER_TAB_LAYOUT)
            (viewPager?.adapter as? MyGamesPagerAdapter)?.let {
                (tabLayout?.getTabAt(it.currentPositionOfAdapter)?.customView as TextView).setTextColor(Color.parseColor(contentStyle?.textColor))
                it.currentPositionOfAdapter = position
                (tabLayout?.getTabAt(position)?.customView as TextView).setTextColor(Color.parseColor(contentStyle?.labelColorPressed))

                it.fragments.forEach { it.setActive(false) }
                it.fragments[position].setActive(true)
            }
        }
    }

    /**
     * The selected state is listed first because a ColorStateList uses the first state set that
     * matches.
     */
    private fun createArrayOfTabStates() = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected))
    private fun createArrayOfTabTextColors(textColor: String?, textColorChecked: String?) = intArrayOf(Color.parseColor(textColor), Color.parseColor(textColorChecked))

    /**
     * The arguments are in selected, not-selected order, so selected tabs get labelColorPressed
     * and the rest get textColor.
     */
    private fun createColorStateListForTabLayout(style: Style) = ColorStateList(createArrayOfTabStates(), createArrayOfTabTextColors(style.labelColorPressed, style.textColor))

    override val fragmentScope: FragmentScope get() = FragmentScope.CASINO

    override val screenName: String get() = "my_games"

    private fun getTitle(): String = I18N.get("LOBBY_MENU_MY_GAMES")

    override val action: Action get() = Action.OpenMyGames

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_games, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pageConfig = middle.lobbyRepository.commonStyles.requireConfigStyle(STYLE_CONFIG_TYPE)
        viewPager = view.findViewById<androidx.viewpager.widget.ViewPager>(R.id.game_fragment_container_view_pager).apply {
            // The pager does not save or restore its own state when the view is recreated.
            isSaveEnabled = false
        }

        tabLayout = view.findViewById(R.id.game_fragment_container_tab_layout)

        view.findViewById<HeaderView>(R.id.header_view).addMode(HeaderView.TITLE_FLAG)

        val myGamesScreenType = middle.lobbyRepository.licenseeSettingsConfig.myGamesScreenType
        // Any screen type other than FAVORITES or READY_TO_PLAY, including null, gets the combined
        // tabbed layout.
        when (myGamesScreenType) {
            MyGamesScreenType.FAVORITES -> initUiForFavoritesScreenType()
            MyGamesScreenType.READY_TO_PLAY -> initUiForReadyToPlayScreenType()
            else -> initUiForCombinedScreenType(pageConfig)
        }
    }

    override val configType: String get() = STYLE_CONFIG_TYPE

    private fun initUiForCombinedScreenType(pageConfig: Style) {
        val contentStyle = pageConfig.getContentStyle(STYLE_CONTAINER_TAB_LAYOUT)
        // The TabLayout is linked before the adapter is set, so its tabs come from the adapter's
        // page titles and already exist when the loop below replaces their views.
        tabLayout?.setupWithViewPager(viewPager)
        val fragments = getListOfFragments(pageConfig)
        viewPager?.adapter = MyGamesPagerAdapter(childFragmentManager, fragments)
        viewPager?.addOnPageChangeListener(pageChangeListener)

        // The indicator colours are used only when both the indicator and the tab container styles
        // are configured.
        pageConfig.getContentStyle(STYLE_VIEW_INDICATOR)?.let { viewIndicator ->
            contentStyle?.let { containerTabLayout ->
                val backgroundColorOfLineIndicatorNotSelected = viewIndicator.backgroundColor ?: viewIndicator.backgroundPressedColor
                val parsedBackgroundColorLineIndicatorNotSelected = Color.parseColor(backgroundColorOfLineIndicatorNotSelected)

                val backgroundColorOfLineIndicatorSelected = viewIndicator.backgroundPressedColor ?: viewIndicator.backgroundColor
                val parsedBackgroundColorLineIndicatorSelected = Color.parseColor(backgroundColorOfLineIndicatorSelected)

                val dim2 = context!!.resources.getDimensionPixelSize(R.dimen.phone_2dp_h)
                val parsedBackgroundColorOfTabContainerLayout = Color.parseColor(containerTabLayout.backgroundColor)

                tabLayout?.setSelectedTabIndicatorColor(parsedBackgroundColorLineIndicatorSelected)
                tabLayout?.tabTextColors = createColorStateListForTabLayout(containerTabLayout)

                // Layer 0 fills the whole background with the unselected line colour. Layer 1 is
                // the container colour, inset from the bottom by phone_2dp_h, so only a bottom
                // strip of the line colour shows under the tabs.
                val layers = arrayOf(ColorDrawable(parsedBackgroundColorLineIndicatorNotSelected), ColorDrawable(parsedBackgroundColorOfTabContainerLayout))

                tabLayout?.background = LayerDrawable(layers).also { layerDrawable ->
                    layerDrawable.setLayerInset(1, 0, 0, 0, dim2)
                }
            }
        }

        tabLayout?.let { tabLayout ->
            for (i in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(i)?.apply {
                    // The title falls back to an empty string if the adapter is missing or has
                    // fewer fragments than there are tabs.
                    val title = (viewPager?.adapter as? MyGamesPagerAdapter)?.fragments?.get(i)?.title ?: ""
                    customView = initTabLayoutTextView(contentStyle, title, i)
                }
            }
        }

        if (isStickySubHeader()) {
            clearScrollFlags(tabLayout)
        }

        headerView.setTitle(getTitle())
    }

    /**
     * In the single-page modes no page listener is added and the tabs are hidden, so
     * currentPositionOfAdapter stays 0 and scrolling always targets the only fragment.
     */
    private fun initUiForFavoritesScreenType() {
        val fragment = FavoritesFragment.newInstance()
        viewPager?.adapter = MyGamesPagerAdapter(childFragmentManager, listOf(fragment))
        tabLayout?.visibility = View.GONE
        headerView.setTitle(getTitle())
    }

    private fun initUiForReadyToPlayScreenType() {
        val fragment = ReadyToPlayFragment.newInstance()
        viewPager?.adapter = MyGamesPagerAdapter(childFragmentManager, listOf(fragment))
        tabLayout?.visibility = View.GONE
        headerView.setTitle(getTitle())
    }

    /**
     * Clears the adapter and the listeners, then drops the view references, so the fragment holds
     * no detached views after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewPager?.apply {
            adapter = null
            clearOnPageChangeListeners()
        }
        viewPager = null
        tabLayout?.apply {
            clearOnTabSelectedListeners()
            // Passing null unlinks the TabLayout from the pager that was just emptied.
            setupWithViewPager(null)
        }
        tabLayout = null
    }

    /**
     * Does nothing when no MyGamesPagerAdapter is set.
     */
    override fun scrollContentUp() {
        (viewPager?.adapter as? MyGamesPagerAdapter)?.scrollContentUp()
    }

    /**
     * Tabs follow the config's order list. Names that are not recognised are skipped, and a null
     * list gives an empty pager, so order ["tab_element:my_favorites", "x"] yields one favorites
     * tab.
     */
    private fun getListOfFragments(pageConfigStyle: Style): List<GamesWithExplanationFragment> = mutableListOf<GamesWithExplanationFragment>().apply {
        pageConfigStyle.content.order?.forEach {
            getFragmentByName(it)?.also { fr -> add(fr) }
        }
    }

    private fun getFragmentByName(fragmentName: String): GamesWithExplanationFragment? {
        return when (fragmentName) {
            TAB_ELEMENT_MY_FAVORITES -> FavoritesFragment.newInstance()
            TAB_ELEMENT_READY_TO_PLAY -> ReadyToPlayFragment.newInstance()
            else -> null
        }
    }

    private fun initTabLayoutTextView(style: Style?, title: String, position: Int): TextView {
        // Inflating with a null parent leaves sizing to the tab.
        val inflater = LayoutInflater.from(requireContext())
        return (inflater.inflate(R.layout.text_view_tab_layout, null) as TextView).apply {
            text = title
            applyStyle(style)
            // Because currentPositionOfAdapter starts at 0, the first tab is highlighted when the
            // tabs are first created.
            if (viewPager?.adapter is MyGamesPagerAdapter && position == (viewPager?.adapter as MyGamesPagerAdapter).currentPositionOfAdapter)
                setTextColor(Color.parseColor(style?.labelColorPressed))
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): MyGamesContract.Presenter = MyGamesPresenter(this, navigator)

    companion object {

        // Used both to look up this screen's page style and as its configType.
        @LobbyCommonStyles.ConfigType
        val STYLE_CONFIG_TYPE: String = "screen_my_games_and_favorites:my_games_ready_and_favorite"
        // These values are matched against the entries of the config's content order list.
        const val TAB_ELEMENT_READY_TO_PLAY = "tab_element:ready_to_play"
        const val TAB_ELEMENT_MY_FAVORITES = "tab_element:my_favorites"
        const val STYLE_CONTAINER_TAB_LAYOUT = "label:container_tab_layout"
        const val STYLE_VIEW_INDICATOR = "view:indicator"

        // showMenu picks a menu header or a back header, and search is disabled in both cases.
        fun newInstance(showMenu: Boolean): MyGamesFragment = Builder()
                .apply {
                    if (showMenu)
                        withMenu()
                    else
                        withBack()
                    noSearch()
                }
                .build()
    }

    /**
     * Only supplies the concrete fragment instance to the inherited HeaderFragment builder.
     */
    private class Builder : HeaderFragment.Builder<MyGamesFragment>() {
        override fun createFragment(): MyGamesFragment = MyGamesFragment()
    }
}

/*
 * A home screen built on the header fragment, with two lists that share one generic text adapter.
 * The games list is filled once, when the view is made, from the repository's game configuration.
 * The banner list gets a new adapter on each emission of a promotions flow, which is collected in
 * the view's lifecycle scope. Game taps go through BaseActivity, and promotion taps go to the
 * activity as a PromotionsContract.Navigator. A header tap scrolls the games back to the top, and
 * destroying the view stops the promotions refresher.
 */
package com.bralevo.unified.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.databinding.FragmentMainScreenBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.header.HeaderView
import com.bralevo.unified.promotions.PromotionsContract
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The lobby's home screen: the header, the banner promotions and the games the configuration
 * lists. Tapping a game launches it for real.
 */
class MainScreenFragment : HeaderFragment<HeaderContract.Presenter, MainScreenContract.Navigator>() {

    /**
     * Overrides the base's configuration type and marks the screen with the Home action.
     */
    override val configType: String? get() = "screen_main:main"
    override val action: Action? get() = Action.Home

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMainScreenBinding.inflate(inflater, container, false)
        binding.gamesList.layoutManager = LinearLayoutManager(inflater.context)
        // A game with no name shows its id. A tap passes this screen's name under GAME_SOURCE, and
        // does nothing if the activity is not a BaseActivity.
        binding.gamesList.adapter = TextsAdapter(middle.repository.configs.gameContent.games.orEmpty(), { it.name ?: it.id }) { game ->
            (activity as? BaseActivity)?.runGameForReal(game.id, mapOf(GAME_SOURCE to SCREEN_NAME), false)
        }
        // Only the layout manager is set here. The adapter arrives with the first banner emission
        // after onViewCreated.
        binding.bannerList.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    /** The banner promotions above the games; a tap opens the promotion as the promotions screen does. */
    private fun showBanners(bannerList: RecyclerView) = middle.promotions.getBannerPromotions(BANNER_STYLE)
        .onEach { banners ->
            bannerList.adapter = TextsAdapter(banners.map { it.promotionItem }, { I18N.get(it.name.orEmpty()) }) { item ->
                val navigator = activity as? PromotionsContract.Navigator
                // A promotion with no action, or Action.None, opens its details. Any other action
                // goes to handlePromotionClick. If the activity is not a navigator, the tap does
                // nothing.
                if (item.action == null || item.action == Action.None) navigator?.openPromotionDetails(item)
                else navigator?.handlePromotionClick(item)
            }
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner collection already ends with the view's lifecycle scope; this additionally
        // stops the promotions refresher.
        middle.promotions.stopRefresher()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen title, taken from the localised strings.
        headerView.setTitle(I18N.get("LOBBY_MAIN_SCREEN_TITLE"))
        // The side menu's button (a spacer when the menu is the bottom bar).
        headerView.addMode(HeaderView.MENU_FLAG)
        // Called here rather than in onCreateView, because collection uses viewLifecycleOwner, and
        // that scope ends the collection when the view is destroyed.
        showBanners(view.findViewById(R.id.banner_list))
    }

    /**
     * A header presenter for this fragment and its navigator, in which only the header click is
     * changed.
     */
    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<MainScreenFragment, MainScreenContract.Navigator>(this, navigator) {
            override fun headerClicked() {
                // Scrolls the games list back to its first row. If no list with that id is found,
                // the tap does nothing.
                view.findViewById<RecyclerView>(R.id.games_list)?.smoothScrollToPosition(0)
            }
        }

    /** One text row per item; a tap runs [onTap] for it. */
    private class TextsAdapter<T>(private val items: List<T>, private val text: (T) -> String, private val onTap: (T) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * Each row inflates the platform's simple_list_item_1, whose root is the TextView that
         * onBindViewHolder casts to.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = text(item)
            // The listener is set again on each bind, so a recycled row always taps the item it
            // now shows.
            holder.itemView.setOnClickListener { onTap(item) }
        }
    }

    companion object {
        /**
         * The key under which the screen name is put in a game's launch parameters.
         */
        const val GAME_SOURCE = "{game_source}"
        /**
         * The value passed under GAME_SOURCE when a game is started from this screen.
         */
        const val SCREEN_NAME = "main_screen"
        /**
         * The style passed to getBannerPromotions to pick the banners shown here.
         */
        private const val BANNER_STYLE = "banner:lobby_banner"
    }
}

/*
 * onCreateView wires the search field to a list adapter. Each text change filters the configured
 * games by name, without regard to case, replaces the adapter's list and shows the no-results
 * label when nothing matches. A subclass changes only withPreviews. The companion's withText puts
 * the starting text into the arguments.
 */
package com.bralevo.unified.inappsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.databinding.FragmentSearchBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.utils.GlideImageProvider

/**
 * The game search screen; it opens with the text it was given in its search field. The configured
 * games whose name holds the text are listed; a tap runs the game.
 */
open class SearchFragment : HeaderFragment<HeaderContract.Presenter, SearchContract.Navigator>() {

    /** Each result shows the game's preview beside its name. */
    protected open val withPreviews: Boolean get() = false

    /**
     * The view is built anew each time, so the adapter and the text listener belong to this one
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        val results = ResultsAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = results
        binding.noData.text = I18N.get("LOBBY_SEARCH_NO_RESULTS")
        // Attached before the starting text is set, so that text filters at once. Example: "ro"
        // matches "Roulette". Empty text matches every game, because any name, null names
        // included, contains "".
        binding.searchView.doAfterTextChanged { text ->
            results.games = middle.repository.configs.gameContent.games.orEmpty()
                .filter { it.name.orEmpty().contains(text.toString(), ignoreCase = true) }
            // The label shows only when the filter leaves no game.
            binding.noData.isVisible = results.games.isEmpty()
        }
        binding.searchView.setText(arguments?.getString(SEARCH_TEXT))
        // Clearing the field runs the same listener, so the list is filtered again.
        binding.searchClearButton.setOnClickListener { binding.searchView.text = null }
        // Cancel behaves like the header's back button.
        binding.cancel.setOnClickListener { onBackButtonClicked() }
        return binding.root
    }

    /**
     * The presenter adds nothing of its own. navigator works here because the activity is attached
     * by onCreate.
     */
    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<SearchFragment, SearchContract.Navigator>(this, navigator) {}

    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each assignment redraws the whole list.
         */
        var games: List<LobbyGameInfo> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = games.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.activity_list_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val game = games[position]
            // A game with a null name shows its id.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = game.name ?: game.id
            val preview = holder.itemView.findViewById<ImageView>(android.R.id.icon)
            // The preview view shows only when withPreviews is true.
            preview.isVisible = withPreviews
            // An image is loaded only when previews are on and the game has an icon path for
            // PREVIEW_SIZE.
            game.getImageIcon(PREVIEW_SIZE, null, null, false)?.takeIf { withPreviews }
                ?.let { GlideImageProvider.ImageLoaderBuilder.forView(preview).path(it).build() }
            // Runs the game only when the activity is a GameLauncher, and tags its source as
            // "search".
            holder.itemView.setOnClickListener {
                (activity as? GameLauncher)?.runGameForReal(game.id, mapOf(MainScreenFragment.GAME_SOURCE to SCREEN_NAME), false)
            }
        }
    }

    companion object {
        /**
         * The argument key for the starting text. withText writes it, and onCreateView reads it.
         */
        const val SEARCH_TEXT = "searchText"
        private const val SCREEN_NAME = "search"
        private const val PREVIEW_SIZE = "10x10"

        fun newInstance(): SearchFragment = newInstance(null)

        fun newInstance(searchText: String?): SearchFragment = withText(SearchFragment(), searchText)

        /**
         * Generic so that subclasses such as the preview variant keep their own type.
         */
        fun <F : SearchFragment> withText(fragment: F, searchText: String?): F =
            fragment.apply { arguments = Bundle().apply { putString(SEARCH_TEXT, searchText) } }
    }
}

package com.bralevo.unified.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.game.GameLayer
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.MainScreenFragment
import kotlinx.coroutines.launch

/**
 * A page of my games: the lobby's games that [listed] picks, or the page's explanation when it
 * picks none. The page is filled again each time it resumes or becomes the active page.
 */
abstract class GamesWithExplanationFragment : Fragment() {

    /** The page's tab title. */
    abstract val title: String

    /** What the page says while it has no games. */
    protected abstract val explanation: String

    protected abstract suspend fun listed(gameLayer: GameLayer, games: List<LobbyGameInfo>): List<LobbyGameInfo>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_games_with_explanation, container, false).apply {
            findViewById<RecyclerView>(R.id.games_list).layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onResume() {
        super.onResume()
        showGames()
    }

    fun setActive(active: Boolean) {
        if (active) showGames()
    }

    fun scrollContentUp() {
        view?.findViewById<RecyclerView>(R.id.games_list)?.scrollToPosition(0)
    }

    private fun showGames() = viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
        val view = view ?: return@launch
        val middle = (requireContext().applicationContext as LobbyApplication).middleLayer
        val games = listed(middle.gameLayer, middle.lobbyRepository.games)
        view.findViewById<RecyclerView>(R.id.games_list).apply {
            adapter = GamesAdapter(games) { game ->
                (activity as? BaseActivity)?.runGameForReal(game.id, mapOf(MainScreenFragment.GAME_SOURCE to "my_games"), false)
            }
            isVisible = games.isNotEmpty()
        }
        view.findViewById<TextView>(R.id.explanation_text).apply {
            text = explanation
            isVisible = games.isEmpty()
        }
    }
}

/** A plain list of games by name; a tap on one hands it to [onGameClick]. */
class GamesAdapter(
    private val games: List<LobbyGameInfo>,
    private val onGameClick: (LobbyGameInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val game = games[position]
        (holder.itemView as TextView).text = game.name ?: game.id
        holder.itemView.setOnClickListener { onGameClick(game) }
    }
}

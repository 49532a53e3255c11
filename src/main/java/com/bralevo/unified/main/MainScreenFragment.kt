package com.bralevo.unified.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.databinding.FragmentMainScreenBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter

/**
 * The lobby's home screen: the header and the games the configuration lists. Tapping a game
 * launches it for real.
 */
class MainScreenFragment : HeaderFragment<HeaderContract.Presenter, MainScreenContract.Navigator>() {

    override val configType: String? get() = "screen_main:main"
    override val action: Action? get() = Action.Home

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMainScreenBinding.inflate(inflater, container, false)
        binding.gamesList.layoutManager = LinearLayoutManager(inflater.context)
        binding.gamesList.adapter = GamesAdapter(middle.repository.configs.gameContent.games.orEmpty())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitle(I18N.get("LOBBY_MAIN_SCREEN_TITLE"))
    }

    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<MainScreenFragment, MainScreenContract.Navigator>(this, navigator) {
            override fun headerClicked() {
                view.findViewById<RecyclerView>(R.id.games_list)?.smoothScrollToPosition(0)
            }
        }

    private inner class GamesAdapter(private val games: List<LobbyGameInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = games.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val game = games[position]
            (holder.itemView as TextView).text = game.name ?: game.id
            holder.itemView.setOnClickListener {
                (activity as? BaseActivity)?.runGameForReal(game.id, mapOf(GAME_SOURCE to SCREEN_NAME), false)
            }
        }
    }

    companion object {
        const val GAME_SOURCE = "{game_source}"
        const val SCREEN_NAME = "main_screen"
    }
}

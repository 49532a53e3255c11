/*
 * Shows the games as a sideways pager of cards that snaps one card to the centre. When scrolling
 * stops, currentItemPosition follows the centred card, and only that card runs its auto-scrolling
 * text. Each card attached to the window has a coroutine job in watchers that keeps its buttons,
 * subtitle and download progress current; the job is cancelled on detach. Cards report expand and
 * collapse back to this activity, which resizes the list, widens its padding and blocks paging
 * while a card is not collapsed. Running a game finishes the activity with the launch parameters
 * as its result. The position and the expanded flag survive recreation.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.app.AppStateAwareActivity
import com.bralevo.game.download.GameState
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.databinding.ActivityNewGameDetailsBinding
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.game.download.GameDownloadErrorHelper
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * The game details pager: one card per game of [MiddleLayer.gameListHolderForNewGameDetails],
 * opened at the picked game. While a card is on screen its state, subtitle and download progress
 * follow the game (see [GameDetailsWatcher]).
 */
class NewGameDetailsActivity : AppStateAwareActivity(), ItemStateListener, GameActionListener, AlertButtonListener {

    /**
     * Must be set before onCreate reads gameListHolderForNewGameDetails from it.
     */
    @Inject
    lateinit var middleLayer: MiddleLayer

    lateinit var binding: ActivityNewGameDetailsBinding
    lateinit var newGameDetailsAdapter: NewGameDetailsAdapter
    /**
     * Adapter position of the centred card. It changes only through setCurrentItem, or when
     * onCreate restores it.
     */
    var currentItemPosition = 0
        private set
    /** Where to go once the expanded card has collapsed; -1 for nowhere. */
    var postponeScrollToPositionEndExpand = -1
    /**
     * Last state a card reported. PagerLayoutManager and onGoToItem read it, and only Expanded is
     * saved across recreation.
     */
    private var itemState = ItemState.Collapsed
    private val layoutManager by lazy { PagerLayoutManager() }
    /**
     * Keyed by holder, so a detach cancels exactly that card's job; the keys are the attached
     * cards that setCurrentItem walks.
     */
    private val watchers = HashMap<NewGameDetailsAdapter.GameViewHolder, Job>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewGameDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // start stores this list before launching the activity, and the position extra indexes
        // into it.
        val games = middleLayer.gameListHolderForNewGameDetails.list
        val initPosition = intent.getIntExtra(EXTRA_POSITION, 0)
        // A recreated activity returns to the card the player left: opened at 3 and swiped to 5,
        // it comes back at 5.
        currentItemPosition = savedInstanceState?.getInt(KEY_POSITION, initPosition) ?: initPosition
        // Only a fully expanded card is restored expanded; a card saved mid-transition comes back
        // collapsed.
        val initState = if (savedInstanceState?.getBoolean(KEY_EXPANDED) == true) ItemState.Expanded else ItemState.Collapsed
        // The adapter gets the opening and current positions, the restored state, this activity as
        // both listeners, and the callback that resumes a postponed enter transition.
        newGameDetailsAdapter = NewGameDetailsAdapter(
            middleLayer, intent.getStringExtra(EXTRA_GAME_SOURCE).orEmpty(), true,
            initPosition, currentItemPosition, initState, this, this, ::supportStartPostponedEnterTransition
        )
        val margin = resources.getDimensionPixelSize(R.dimen.card_horizontal_margin)
        binding.recyclerView.apply {
            setPadding(margin, 0, margin, 0)
            layoutManager = this@NewGameDetailsActivity.layoutManager
            adapter = newGameDetailsAdapter
            // Makes a fling or drag settle with one card centred, which the idle check below
            // relies on.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The card under the list's midpoint becomes current; when the midpoint
                        // falls between cards the result is null and nothing changes.
                        val centre = recyclerView.findChildViewUnder(recyclerView.width / 2f, recyclerView.height / 2f)
                        centre?.let { setCurrentItem(recyclerView.getChildAdapterPosition(it)) }
                    }
                }
            })
        }
        newGameDetailsAdapter.submitList(games)
        // scrollToPosition before the first layout is kept and applied when that layout runs.
        layoutManager.scrollToPosition(currentItemPosition)
        newGameDetailsAdapter.updateCurrentItemPositionInPager(currentItemPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, currentItemPosition)
        outState.putBoolean(KEY_EXPANDED, itemState == ItemState.Expanded)
    }

    private fun setCurrentItem(position: Int) {
        // NO_POSITION comes from a view with no bound position. Skipping the same position keeps a
        // settle on the current card from restarting its text.
        if (position == RecyclerView.NO_POSITION || position == currentItemPosition) return
        currentItemPosition = position
        newGameDetailsAdapter.updateCurrentItemPositionInPager(position)
        // Only attached cards are touched: the current one starts its text and refreshes
        // accessibility, and every other attached card stops its text.
        watchers.keys.forEach { holder ->
            if (holder.adapterPosition == position) {
                holder.startAutoScrollText()
                holder.updateAccessibility()
            } else {
                holder.stopAutoScrollText()
            }
        }
    }

    /** Scrolls the card at [position] to the middle and makes it the current one. */
    fun centeringItem(position: Int, smooth: Boolean) {
        // A direct centering drops any target that was left for after a collapse.
        postponeScrollToPositionEndExpand = -1
        if (smooth) {
            layoutManager.startSmoothScroll(object : LinearSmoothScroller(this) {
                // Puts the card's centre on the box's centre: box 0..1000 and card 600..900 give
                // 500 − 750 = −250, moving the card 250 px toward the start.
                override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                    (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
            }.apply { targetPosition = position })
        } else {
            layoutManager.scrollToPosition(position)
        }
        // Made current at once; when scrolling goes idle, the listener finds the same position and
        // returns early.
        setCurrentItem(position)
    }

    /** The card's game as a card shows it. */
    private fun visualState(gameInfo: LobbyGameInfo): VisualGameState {
        // The login state picks the logged-in or logged-out variant and the demo flag, which is
        // true only when logged out.
        val loggedIn = middleLayer.userService.userState.isLoggedIn
        return when (middleLayer.gameLayer.getGameState(gameInfo)) {
            GameState.Non -> VisualGameState.Non
            // Progress starts at 0; trackDownload binds the real value from its flow.
            GameState.Downloading -> VisualGameState.Downloading(0)
            GameState.Paused -> VisualGameState.Paused
            GameState.CheckingUpdate -> VisualGameState.CheckingUpdate(!loggedIn)
            GameState.WaitingForUpdate ->
                if (loggedIn) VisualGameState.WaitingForUpdateLoggedIn(false) else VisualGameState.WaitingForUpdateLoggedOut(true)
            GameState.Installed ->
                if (loggedIn) VisualGameState.InstalledLoggedIn(false) else VisualGameState.InstalledLoggedOut(true)
        }
    }

    /** The card's buttons, again whenever the player logs in or out. */
    suspend fun showProgress(holder: NewGameDetailsAdapter.GameViewHolder) {
        // Never returns on its own. It rebinds the card on each login state emission until the
        // watcher job is cancelled.
        middleLayer.userService.userStateFlow.collect { holder.bindUpdateUIGameState(visualState(holder.mGameInfo)) }
    }

    /** The card's subtitle: game type, lines and bet per line (the lobby has no jackpot feed). */
    suspend fun refreshDetails(holder: NewGameDetailsAdapter.GameViewHolder) {
        // A one-item flow, so the subtitle collector runs once per call.
        flowOf("").collect(AnnouncementSubtitleCollector(this, holder))
    }

    /** Each download of the card's game: its progress, then the state it ends in; a failed one offers to continue (alert 113). */
    suspend fun trackDownload(holder: NewGameDetailsAdapter.GameViewHolder) {
        // When a progress flow completes, the loop subscribes again for the next download; it ends
        // only when the coroutine is cancelled.
        while (true) {
            middleLayer.gameLayer.getGameDownloadProgressFlow(holder.mGameInfo).collect {
                // Each failed emission shows an alert that carries the game under GAME_INFO, and
                // onAlertButtonClicked reads it back from there.
                if (it.failed) Alert.builder().requestId(113).message(I18N["LOBBY_GAME_DOWNLOAD_ERROR_MESSAGE"])
                    .positiveButton(I18N["LOBBY_GAME_DOWNLOAD_CONTINUE"], GameDownloadErrorHelper.BUTTON_ID_CONTINUE_DOWNLOAD)
                    .negativeButton(I18N["LOBBY_POPUP_CANCEL"]).extras(bundleOf(GameDownloadErrorHelper.GAME_INFO to holder.mGameInfo))
                    .show(supportFragmentManager)
                holder.bindUpdateUIGameState(
                    if (it.state == GameState.Downloading) VisualGameState.Downloading(it.progress) else visualState(holder.mGameInfo)
                )
            }
            // The progress announcements bind the card too, through another dispatcher: the state the download ended in goes last.
            delay(300)
            holder.bindUpdateUIGameState(visualState(holder.mGameInfo))
        }
    }

    override fun onViewAttachedToWindow(holder: NewGameDetailsAdapter.GameViewHolder) {
        // Launched in lifecycleScope, so every watcher also ends when the activity is destroyed.
        watchers[holder] = lifecycleScope.launch { with(GameDetailsWatcher(this@NewGameDetailsActivity, holder)) { watch() } }
        // A card scrolled back into view resumes its text only if it is the current card.
        if (holder.adapterPosition == currentItemPosition) holder.startAutoScrollText()
    }

    override fun onViewDetachedFromWindow(holder: NewGameDetailsAdapter.GameViewHolder) {
        // For a holder that has no job, remove returns null and nothing is cancelled.
        watchers.remove(holder)?.cancel()
        holder.stopAutoScrollText()
    }

    override fun onItemStateChange(itemState: ItemState) {
        // The previous state is kept so a Collapsed report re-centres only after a real collapse,
        // not when Collapsed is reported again.
        val previous = this.itemState
        this.itemState = itemState
        when (itemState) {
            // The list takes the parent's full height; no branch here sets it back.
            ItemState.StartExpand, ItemState.Expanded -> binding.recyclerView.updateHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            ItemState.Collapsed -> if (previous != ItemState.Collapsed) {
                // Runs in lifecycleScope, so it is dropped if the activity is destroyed before it
                // finishes.
                lifecycleScope.launch { ItemStateChangeCentering(this@NewGameDetailsActivity).centerAfterDelay() }
            }
            ItemState.StartCollapse -> {}
        }
    }

    private fun RecyclerView.updateHeight(height: Int) {
        // Assigning layoutParams back, rather than only changing height, makes the view request a
        // new layout.
        layoutParams = layoutParams.also { it.height = height }
    }

    override fun onGoToItem(position: Int) {
        // Only a collapsed pager scrolls at once. Otherwise the position is stored, and a later
        // tap overwrites an earlier one.
        if (itemState == ItemState.Collapsed) centeringItem(position, true) else postponeScrollToPositionEndExpand = position
    }

    /** Neighbouring cards make room while the current one grows over the screen. */
    override fun onTransitionChange(progress: Float) {
        val margin = resources.getDimensionPixelSize(R.dimen.card_horizontal_margin)
        val expandedMargin = resources.getDimensionPixelSize(R.dimen.card_horizontal_margin_expanded)
        // Linear between the two dimensions: with 16 and 40 px, progress 0.5 gives 16 + 24 × 0.5 =
        // 28, and toInt drops any fraction.
        val padding = (margin + (expandedMargin - margin) * progress).toInt()
        binding.recyclerView.setPadding(padding, 0, padding, 0)
    }

    override fun onFavoriteGameIconClicked(gameInfo: LobbyGameInfo, isFavorite: Boolean) =
        middleLayer.gameLayer.setFavorite(gameInfo, isFavorite)

    /**
     * The two launchers differ only in the boolean given to LaunchGameParams: true here, false for
     * demo.
     */
    override fun onRunGame(gameInfo: LobbyGameInfo, analyticsParams: Map<String, String>) =
        runGameInLobby(LaunchGameParams(gameInfo.id, gameInfo, true, analyticsParams))

    override fun onRunGameForDemo(gameInfo: LobbyGameInfo, analyticsParams: Map<String, String>) =
        runGameInLobby(LaunchGameParams(gameInfo.id, gameInfo, false, analyticsParams))

    /** The lobby launches the game (BaseActivity.runGameWithParams: broken games, age check), as ExternalPageActivity hands it over. */
    private fun runGameInLobby(params: LaunchGameParams) {
        // The caller of start reads the params under this key for REQUEST_GAME_DETAILS; finish
        // closes the pager right after.
        setResult(RESULT_OK, Intent().putExtra("gameParamsResult", params))
        finish()
    }

    /** Continue on the failed-download alert downloads the game again (the pager is no BaseActivity). */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Other alerts and the negative button are ignored.
        if (requestId == 113 && buttonType == GameDownloadErrorHelper.BUTTON_ID_CONTINUE_DOWNLOAD) {
            extras?.getParcelable<LobbyGameInfo>(GameDownloadErrorHelper.GAME_INFO)?.let { middleLayer.gameLayer.downloadGame(it, true) }
        }
    }

    /** Pages sideways; stands still while a card is expanded. */
    private inner class PagerLayoutManager : LinearLayoutManager(this, HORIZONTAL, false) {
        /**
         * Returns false unless itemState is Collapsed, so swipes cannot page while a card expands,
         * is expanded or collapses.
         */
        override fun canScrollHorizontally() = itemState == ItemState.Collapsed && super.canScrollHorizontally()
    }

    companion object {
        /**
         * The EXTRA_ keys are intent extras written by start; the KEY_ keys name the saved-state
         * entries.
         */
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_GAME_SOURCE = "gameSource"
        private const val KEY_POSITION = "currentItemPosition"
        private const val KEY_EXPANDED = "expanded"
        /** The lobby hears from the pager under this request: a game to launch (extra "gameParamsResult"). */
        const val REQUEST_GAME_DETAILS = 516

        /** Opens the pager over the lobby's games at [gameInfo] (just that game when the lobby does not list it). */
        fun start(activity: Activity, gameInfo: LobbyGameInfo, gameSource: String) {
            val middleLayer = (activity.application as LobbyApplication).middleLayer
            val lobbyGames = middleLayer.repository.configs.gameContent.games.orEmpty()
            // The index below is never −1: either the lobby list holds the game's id, or the list
            // is that one game at 0.
            val games = if (lobbyGames.any { it.id == gameInfo.id }) lobbyGames else listOf(gameInfo)
            middleLayer.gameListHolderForNewGameDetails.list = games
            activity.startActivityForResult(
                Intent(activity, NewGameDetailsActivity::class.java)
                    .putExtra(EXTRA_POSITION, games.indexOfFirst { it.id == gameInfo.id })
                    .putExtra(EXTRA_GAME_SOURCE, gameSource),
                REQUEST_GAME_DETAILS
            )
        }
    }
}

/*
 * Shows the installed games as a grid for manual management, where the user enters an edit mode,
 * picks games one by one or all at once, and confirms their removal in an alert. The fragment adds
 * its own layout into the base container and styles the header, select-all control, empty
 * placeholder and tiles from the lobby style config. It passes user actions to the presenter,
 * which answers through showGames, showNoGames, showApproveDialog and the progress methods. One
 * DefaultSelectionManager is shared by the fragment, the section and the presenter, so every tap,
 * select-all toggle and alert result changes the same set. Selected ids, edit mode and the
 * select-all state are saved in the Bundle; the ids wait in selectedGameIdList until the next
 * showGames applies them.
 */
package com.bralevo.unified.gamemanagement.manual

import android.animation.AnimatorInflater
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.footer.behavior.AppBarLayoutWithFooterBehavior
import com.bralevo.unified.gamemanagement.BaseGameManagementFragmentWithSubHeader
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderView
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyStyle

/**
 * Also implements AlertButtonListener, so the positive button of the delete confirmation comes
 * back through onAlertButtonClicked.
 */
class GameManagementManualFragment :
    BaseGameManagementFragmentWithSubHeader<GameManagementManualContract.Presenter, GameManagementManualContract.Navigator>(),
    GameManagementManualContract.View,
    AlertButtonListener {

    /**
     * Assigned in onViewCreated; using it earlier throws, because it is lateinit.
     */
    private lateinit var recyclerView: RecyclerView
    private var emptyView: NestedScrollView? = null
    private var explanationImage: ImageView? = null
    private var explanationText: TextView? = null
    private var goToMainButton: AppCompatButton? = null
    /**
     * Found only when the style has a MEMORY_BAR_MEMORYBAR entry; elsewhere it is dereferenced
     * with !!.
     */
    private var selectAll: View? = null
    private var fragmentContainer: View? = null
    /**
     * Created in onViewCreated; onSaveInstanceState reads its isEditMode, so it must exist before
     * state is saved.
     */
    private lateinit var gameManagementSection: GameManagementSection
    private lateinit var adapter: SectionableRecyclerAdapter
    /**
     * The same instance goes to the section and to the presenter, so they all see one selection.
     */
    private val selectionManager: DefaultSelectionManager<LobbyGameInfo> =
        DefaultSelectionManager()
    private val IS_EDIT_MODE = "IS_EDIT_MODE"
    private val SELECT_ALL = "SELECT_ALL"
    /**
     * Ids restored from saved state. They are kept only until applySelectedState has matched them
     * against a game list, then set to null, so only the first showGames after a restore uses
     * them.
     */
    private var selectedGameIdList: List<String>? = null

    override val configType: String
        get() = "screen_game_management_manual:game_management"

    override val configStyle: Style
        get() = middle.lobbyRepository.commonStyles.requireConfigStyle(configType)

    override val screenName: String
        get() = "game_management"

    private var onSelectButtonClickListener: View.OnClickListener? = null
    private var onCloseButtonClickListener: View.OnClickListener? = null
    private var onDeleteButtonClickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class builds the outer layout. This screen's layout is inflated without
        // attaching and then added into container_fragment, so the base header and footer wrap it.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val childView =
            inflater.inflate(R.layout.fragment_game_manager_manual, container, false)
        val fragmentLayout = view.findViewById<ViewGroup>(R.id.container_fragment)
        fragmentLayout.addView(childView)
        return view
    }

    /**
     * Joins the selected ids with SELECTION_STATE_SEPARATOR; for example ids a, b and c become
     * "a,b,c". The key is written only when something is selected, which is why the restore checks
     * containsKey.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (selectionManager.hasSelection()) {
            val selectionState = StringBuilder()
            val it = selectionManager.selected.iterator()
            while (it.hasNext()) {
                selectionState.append(it.next().id)
                if (it.hasNext()) {
                    selectionState.append(SELECTION_STATE_SEPARATOR)
                }
            }
            outState.putString(KEY_SELECTION_MANAGER, selectionState.toString())
        }
        outState.putBoolean(IS_EDIT_MODE, gameManagementSection.isEditMode)
        outState.putBoolean(SELECT_ALL, selectAll!!.isSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContainer = view.findViewById(R.id.container_fragment)

        // Starts in browse mode, showing the title and the select button with search turned off;
        // switchToEditMode and the close listener swap these flags.
        headerView.addMode(HeaderView.TITLE_FLAG)
        headerView.addMode(HeaderView.SELECT_FLAG)
        headerView.removeMode(HeaderView.SEARCH_FLAG)
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_MANUAL"))

        onSelectButtonClickListener = View.OnClickListener { view: View? -> switchToEditMode() }
        // Leaves edit mode. It brings back the select and back buttons, hides select-all, clears
        // the selection and the select-all state, and then tells the presenter the user cancelled.
        onCloseButtonClickListener = View.OnClickListener {
            headerView.removeMode(HeaderView.CLOSE_FLAG)
            headerView.removeMode(HeaderView.DELETE_FLAG)
            headerView.addMode(HeaderView.SELECT_FLAG)
            headerView.addMode(HeaderView.BACK_FLAG)
            gameManagementSection.isEditMode = false
            selectAll!!.visibility = View.GONE
            adapter.notifyDataSetChanged()
            selectionManager.clearSelection()
            selectAll!!.isSelected = false
            presenter?.onCancelClicked()
        }
        onDeleteButtonClickListener = View.OnClickListener {
            // A tap with nothing selected does nothing; otherwise the current selection goes to
            // the presenter.
            if (selectionManager.hasSelection()) {
                presenter!!.deleteGamesClicked(selectionManager.selected)
            }
        }

        headerView.setSelectButtonListener(onSelectButtonClickListener)
        headerView.setCloseButtonListener(onCloseButtonClickListener)
        headerView.setDeleteButtonListener(onDeleteButtonClickListener)

        val styles: Style =
            middle.lobbyRepository.commonStyles.requireConfigStyle(configType)
        // The installed-games title and the select-all control are wired only when the style
        // defines a memory bar.
        if (styles.getContentStyle(MEMORY_BAR_MEMORYBAR) != null) {
            val title: TextView? =
                findViewById(R.id.installed_games)
            selectAll = findViewById(R.id.select_all)
            selectAll?.setOnClickListener(selectAllCheckboxListener)
            title?.let {
                it.applyStyle(
                    styles.getContentStyle(
                        LABEL_GAME_MANAGEMENT_TEXT
                    )
                )
            }
            selectAll?.let { it.applyButtonStyle(styles.getContentStyle(
                BUTTON_BUTTON_SELECT_ALL_ID
            )) }

            selectAll!!.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.xml.animate_spring
            )
            title?.text = I18N.get("LOBBY_GAME_MANAGEMENT_INSTALLED_GAMES")
        }

        recyclerView = requireViewById(R.id.games_list)
        emptyView = findViewById(R.id.emptyView)

        // The placeholder layout depends on the style's empty-list explanation type. It is
        // inflated once into emptyView, and the text, image and button are then looked up inside
        // it.
        val emptyExplanationType = styles.emptyListExplanationType

        val layoutId = getEmptyGameManagementViewByType(emptyExplanationType)
        val noGamesView = View.inflate(context, layoutId, null)
        emptyView!!.addView(noGamesView)
        checkFooterEnabled()
        explanationText =
            noGamesView.findViewById(R.id.explanation_text)
        explanationImage =
            noGamesView.findViewById(R.id.explanation_image)
        explanationText!!.text = I18N.get("LOBBY_GAME_MANAGEMENT_EMPTY_PAGE_TEXT")

        // placeholderStyle is asserted non-null on the next statement, so a style without this
        // entry throws here.
        val placeholderStyle =
            styles.getContentStyle(PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER)
        explanationText?.applyStyle(
            placeholderStyle!!.getContentStyle(
                LABEL_EMPTY_PAGE_EXPLANATION_TEXT
            )
        )

        // On a tablet the _tab image style is used when it exists; otherwise, or on a phone, the
        // plain holder style is used.
        var explantionImageStyle =
            placeholderStyle?.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER)
        if (AndroidUtils.isTablet(context) &&
            placeholderStyle?.getContentStyle(
                IMAGEVIEW_NO_GAMES_HOLDER_TAB
            ) != null
        ) {
            explantionImageStyle =
                placeholderStyle?.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB)
        }

        val buttonStyle =
            placeholderStyle?.getContentStyle(BUTTON_GO_TO_MAIN)
        // The go-to-main button is looked up and wired only when the placeholder style defines it;
        // otherwise goToMainButton stays null.
        if (buttonStyle != null) {
            goToMainButton =
                noGamesView.findViewById(R.id.go_to_main_button)
            goToMainButton?.setOnClickListener { navigator.goToMainScreenFragment() }
            goToMainButton?.let { it.applyButtonStyle(buttonStyle) }
        }

        explanationImage?.applyStyle(explantionImageStyle)
        adapter = SectionableRecyclerAdapter(null, null)
        // The column count comes from resources, with a separate integer for 3x4 devices.
        val columns = resources.getInteger(
            if (AndroidUtils.is3x4Device(context)) R.integer.category_columns_3x4 else R.integer.category_columns
        )
        val layoutManager =
            GridLayoutManager(context, columns)
        layoutManager.spanSizeLookup = SectionableSpanSizeLookup(adapter, layoutManager)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        var isEditMode = false
        var selectAllCondition = false
        // Restores saved state. For example "a,b" splits into a and b. dropLastWhile removes
        // trailing empty pieces, so "a,b," also gives a and b.
        if (savedInstanceState != null) {
            isEditMode = savedInstanceState.getBoolean(IS_EDIT_MODE, false)
            selectAllCondition = savedInstanceState.getBoolean(SELECT_ALL, false)
            if (savedInstanceState.containsKey(KEY_SELECTION_MANAGER)) {
                val selectionState =
                    savedInstanceState.getString(KEY_SELECTION_MANAGER, "")
                selectedGameIdList =
                    selectionState.split(SELECTION_STATE_SEPARATOR.toRegex())
                        .dropLastWhile { it.isEmpty() }.toList()
            }
        }

        // The tile style is required; a config without it throws here.
        val gameItemStyle =  styles.getContentStyle(TILE_GAME_GAME_TILE)!!

        // The section starts with an empty list; showGames supplies the real games later.
        gameManagementSection = GameManagementSection(
            context,
            ArrayList(),
            middle,
            selectionManager,
            gameItemStyle,
            GameItemListener()
        )
        // Clearing before adding fixes the order: the games section first, then the footer.
        adapter.clearSections()
        adapter.addSection(gameManagementSection)
        // The footer is allowed or hidden by a lambda that checks the configs on each call.
        adapter.addSection(
            FooterSection(
                context
            ) { isFooterAllowedByConfigs() == true }
        )
        recyclerView.addItemDecoration(
            FooterItemDecoration(
                appBarLayout,
                true
            )
        )
        footerCoordinatorLayout.setDependantChildView(recyclerView)
        footerCoordinatorLayout.setDependency(appBarLayout)
        // Edit mode is restored only after the section and adapter exist, because switchToEditMode
        // writes to both. Select-all is restored afterwards, since switchToEditMode does not set
        // it.
        if (isEditMode) {
            switchToEditMode()
            selectAll!!.isSelected = selectAllCondition
        }
    }

    /**
     * Does not add DELETE_FLAG; callers add it when the selection is non-empty.
     */
    private fun switchToEditMode() {
        headerView.removeMode(HeaderView.SELECT_FLAG)
        headerView.removeMode(HeaderView.BACK_FLAG)
        headerView.addMode(HeaderView.CLOSE_FLAG)
        gameManagementSection.isEditMode = true
        selectAll!!.visibility = View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    /**
     * Set when the fragment is constructed, so it already exists when onViewCreated attaches it.
     * Switching on selects every item now in the section and shows delete; switching off clears
     * the selection and hides delete. In both cases the presenter receives the new selection.
     */
    private val selectAllCheckboxListener = View.OnClickListener {
        selectAll!!.isSelected = !selectAll!!.isSelected
        val isSelectedAll = selectAll!!.isSelected
        if (isSelectedAll != true) {
            selectionManager.clearSelection()
            headerView.removeMode(HeaderView.DELETE_FLAG)
        } else {
            selectionManager.selectAll(gameManagementSection.items)
            headerView.addMode(HeaderView.DELETE_FLAG)
        }
        adapter.notifyDataSetChanged()
        presenter?.gamesSelectionChanged(selectionManager.selected)
    }

    /**
     * For example, saved ids a and c with games a, b and c select a and c. The ids are then
     * dropped even if none matched; an empty id list is kept.
     */
    private fun applySelectedState(gameList: List<LobbyGameInfo>) {
        selectedGameIdList?.let { selectedGameIdList ->
            if (!selectedGameIdList.isEmpty()) {
                for (game in gameList) {
                    if (selectedGameIdList.contains(game.id)) {
                        selectionManager.select(game)
                    }
                }
                this.selectedGameIdList = null
            }
        }
    }

    override fun showGames(
        games: List<LobbyGameInfo>
    ) {
        // Shows the list and controls and hides the placeholder. This reverses showNoGames, which
        // also moves the footer dependency to emptyView.
        recyclerView.visibility = View.VISIBLE
        controls!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.GONE
        footerCoordinatorLayout.setDependantChildView(recyclerView)
        // The selection is applied before setData, so the tiles are bound with the restored
        // selection.
        applySelectedState(games)
        gameManagementSection.setData(games)
        // A non-empty selection, restored or left over, forces edit mode and shows the delete
        // button.
        if (selectionManager.selected.isNotEmpty()) {
            switchToEditMode()
            headerView.addMode(HeaderView.DELETE_FLAG)
        }
        val lp =
            CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // The list uses the plain scrolling behaviour under the app bar; the empty state swaps in
        // AppBarLayoutWithFooterBehavior.
        lp.setBehavior(AppBarLayout.ScrollingViewBehavior())
        fragmentContainer!!.layoutParams = lp
    }

    override fun showNoGames() {
        // BACK_FLAG is removed and then added, so the header always ends with BACK_FLAG and
        // SEARCH_FLAG set and SELECT_FLAG, CLOSE_FLAG and DELETE_FLAG cleared, whatever state it was in.
        headerView.removeMode(HeaderView.CLOSE_FLAG)
        headerView.removeMode(HeaderView.DELETE_FLAG)
        headerView.removeMode(HeaderView.SELECT_FLAG)
        headerView.removeMode(HeaderView.BACK_FLAG)
        headerView.addMode(HeaderView.BACK_FLAG)
        headerView.addMode(HeaderView.SEARCH_FLAG)
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_MANUAL"))
        // Hides the list and controls and shows the placeholder, which is the reverse of
        // showGames.
        recyclerView.visibility = View.GONE
        controls!!.visibility = View.GONE
        emptyView!!.visibility = View.VISIBLE

        updateNoGamesViewLayoutParams()

        // Ties the footer to the placeholder, because the recycler view is hidden.
        setDependFooterView(emptyView!!)
    }

    private fun updateNoGamesViewLayoutParams() {
        val lp =
            CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        lp.setBehavior(AppBarLayoutWithFooterBehavior())
        fragmentContainer!!.layoutParams = lp
        // Called after the new layout params are set, so the sub-header's sticky behaviour matches
        // the empty-state layout.
        updateSubHeaderStickyBehaviour()
    }

    override fun showProgress() {
        loadingView!!.visibility = View.VISIBLE
    }

    override fun setWifiOnly(wifiOnly: Boolean) {}

    override fun hideProgress() {
        loadingView!!.visibility = View.GONE
    }

    /**
     * Scrolls both the list and the placeholder to the top, whichever one is visible.
     */
    override fun scrollContentUp() {
        recyclerView.smoothScrollToPosition(0)
        if (emptyView != null) {
            emptyView!!.smoothScrollTo(0, 0)
        }
    }

    override fun setLimit(minLimit: Int, maxLimit: Int, gameLimit: Int) {}
    /**
     * The presenter gets the shared selectionManager and the fragment's lifecycleScope, so
     * coroutines started there are cancelled when the fragment's lifecycle is destroyed.
     */
    override fun createPresenter(savedInstanceState: Bundle?): GameManagementManualContract.Presenter {
        return GameManagementManualPresenter(
            this,
            navigator,
            middle,
            selectionManager,
            lifecycleScope
        )
    }

    class Builder : HeaderFragment.Builder<GameManagementManualFragment>() {
        override fun createFragment(): GameManagementManualFragment {
            return GameManagementManualFragment()
        }
    }


    /**
     * The base class reads the container's current params, which showGames and showNoGames
     * replace.
     */
    override fun getDependencyLayoutParams(): ViewGroup.LayoutParams? {
        return fragmentContainer!!.layoutParams
    }

    /**
     * Only the selection and favourite callbacks do anything; download, menu and item clicks are
     * ignored on this screen.
     */
    inner class GameItemListener : IGameItemView.ICallback {
        override fun onItemClicked(
            gameInfo: LobbyGameInfo,
            view: IGameItemView
        ) { //NOP
        }

        /**
         * Updates the shared set, shows delete only while something is selected, and reports the
         * set to the presenter. The select-all control is shown as selected whenever at least one
         * game is selected; for example, one game out of three is enough.
         */
        override fun selectClicked(
            gameItemView: IGameItemView,
            gameInfo: LobbyGameInfo,
            selected: Boolean
        ) {
            if (selected) {
                selectionManager.select(gameInfo)
            } else {
                selectionManager.deselect(gameInfo)
            }

            if (selectionManager.selected.isEmpty()) {
                headerView.removeMode(HeaderView.DELETE_FLAG)
            } else {
                headerView.addMode(HeaderView.DELETE_FLAG)
            }

            presenter!!.gamesSelectionChanged(selectionManager.selected)
            selectAll!!.isSelected = selectionManager.hasSelection()
        }

        override fun onMenuClick(
            gameInfo: LobbyGameInfo,
            menuAction: IGameItemView.MenuAction,
            view: IGameItemView
        ) {
            //NOP
        }

        override fun onFavouritesToggle(gameInfo: LobbyGameInfo, favorite: Boolean) {
            presenter!!.onFavoriteClicked(gameInfo, favorite)
        }

        override fun onPauseDownloadClick(gameInfo: LobbyGameInfo) {
            //NOP
        }

        override fun onResumeDownloadClick(gameInfo: LobbyGameInfo) {
            //NOP
        }

        override fun onCancelDownloadClick(gameInfo: LobbyGameInfo) {
            //NOP
        }

        override fun onDeleteRecentlyClick(gameInfo: LobbyGameInfo) {
            // Passes the call to the interface's default implementation.
            super.onDeleteRecentlyClick(gameInfo)
        }
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Type 0 matches the id passed to positiveButton in showApproveDialog. The games are read
        // from the alert extras, not from the selection, because the selection is cleared before
        // the presenter is called.
        when (buttonType) {
            0 -> {
                val selectedGames = extras?.getParcelableArrayList<LobbyGameInfo>(GAMES_EXTRA)
                selectionManager.clearSelection()
                selectAll!!.isSelected = false
                headerView.removeMode(HeaderView.DELETE_FLAG)
                if (selectedGames != null) {
                    presenter!!.approveRemoveGamesClicked(selectedGames)
                }
            }
        }
    }

    override fun showApproveDialog(games: List<LobbyGameInfo>) {
        // The tag lookup stops a second confirmation from opening while one is already showing.
        // The title uses the plural form for more than one game.
        if (childFragmentManager.findFragmentByTag(APPROVE_DIALOG) == null) {

            val approveMessage = constructApproveMessage(games)
            val arguments = Bundle()
            arguments.putParcelableArrayList(GAMES_EXTRA, ArrayList(games))

            Alert.builder()
                .requestId(APPROVE_REQUEST)
                .extras(arguments)
                .title(
                    I18N.get(if (games.size > 1) "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_N_GAMES_TITLE" else "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_ONE_GAME_TITLE")
                )
                .message(approveMessage)
                .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"))
                .positiveButton(I18N.get("LOBBY_GAME_MANAGEMENT_POPUP_BUTTON_DELETE"), 0)
                .show(childFragmentManager, APPROVE_DIALOG)

        }
    }

    /**
     * Builds the message from a <br>-separated header, a blank line and at most five names. For
     * example, seven games give the plural header, five names and the "more" text with {0}
     * replaced by 2. Six games use the singular "more" text with 1.
     */
    private fun constructApproveMessage(games: List<LobbyGameInfo>): String {
        val sb =
            StringBuilder(I18N.get(if (games.size > 1) "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_N_GAMES" else "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_ONE_GAME"))
        sb.append("<br>")
        val listLength = Math.min(APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES, games.size)
        for (i in 0 until listLength) {
            sb.append("<br>").append(games[i].name)
        }
        if (games.size > APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES) {
            val numberMoreThanX = games.size - APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES
            val and_more = if (numberMoreThanX == 1) I18N.get("LOBBY_GAME_MANAGEMENT_POPUP_DELETE_MORE_THAN_X_GAME") else I18N.get(
                "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_MORE_THAN_X_GAMES")
            sb.append("<br> ").append(
                and_more.replace("{0}", numberMoreThanX.toString())
            )
        }
        return sb.toString()
    }

    /**
     * A null or empty type, or any value other than "explanation_image_top", gives the default
     * placeholder layout.
     */
    protected fun getEmptyGameManagementViewByType(@Style.EmptyExplanationType explanationViewType: String?): Int =
        if(TextUtils.isEmpty(explanationViewType)){
            R.layout.no_items_explanation_default_view_type
        } else {
            when(explanationViewType){
                "explanation_image_top" -> R.layout.no_items_explanation_image_top_view_type
                else -> R.layout.no_items_explanation_default_view_type
            }
        }

    companion object {
        /**
         * The separator is also passed to split as a regex; a comma has no special meaning there.
         */
        const val SELECTION_STATE_SEPARATOR = ","
        const val TILE_GAME_GAME_TILE = "tile_game:game_tile"
        const val PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER =
            "placeholder_no_games:no_games_placeholder"
        const val LABEL_EMPTY_PAGE_EXPLANATION_TEXT =
            "label:empty_page_explanation_text"
        const val LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE =
            "label:empty_page_explanation_text_title"
        const val IMAGEVIEW_NO_GAMES_HOLDER = "imageview:no_games_holder"
        const val IMAGEVIEW_NO_GAMES_HOLDER_TAB = "imageview:no_games_holder_tab"
        const val BUTTON_GO_TO_MAIN = "button:button_go_to_main"
        const val APPROVE_DIALOG = "approveDialog"
        const val MEMORY_TEXT = "memory_text"
        const val MEMORY_VALUE = "memory_value"
        const val MEMORY_BAR_MEMORYBAR = "memory_bar:memorybar"
        const val LABEL_GAME_MANAGEMENT_TEXT = "label:game_management_text"
        const val BUTTON_BUTTON_SELECT_ALL_ID = "button:button_select_all_id"

        /**
         * The request id given to the delete confirmation alert.
         */
        const val APPROVE_REQUEST = 1
        const val KEY_SELECTION_MANAGER = "selection_manager"

        /**
         * The most game names listed in the confirmation; the rest are counted in the "more" line.
         */
        const val APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES = 5
        const val GAMES_EXTRA="gamesExtra"

        /**
         * Built with a back button and no search, which matches the header mode set in
         * onViewCreated.
         */
        fun newInstance(): GameManagementManualFragment {
            val builder = Builder().withBack().noSearch()
            return builder.build()
        }
    }
}

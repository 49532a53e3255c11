/*
 * Shows each LobbyGameInfo as a card in a paged list, and the card at the current pager position
 * can expand into a wide view with a scrollable description and then collapse back.
 * onBindViewHolder passes the item to GameViewHolder.bind, which sizes the card, picks its
 * starting state, wires the clicks, applies the style config and loads the icon with Glide. Title
 * and description are filled only while the view is attached; subtitle, buttons and progress come
 * from outside through bindUpdateSubtitle and bindUpdateUIGameState. All holders share one
 * animator, the first-bind flag and the pager position, which updateCurrentItemPositionInPager
 * must keep current for taps to work.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameState
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.databinding.FragmentNewGameDetailsItemBinding
import com.bralevo.unified.utils.darkenColor
import com.bralevo.unified.utils.removeAccessibilityActionClick
import com.bralevo.unified.utils.updateStateDescription
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyStyle
import com.bralevo.unified.utils.extentions.applyTextColor
import com.bralevo.unified.utils.extentions.applyTextStyle
import com.bralevo.unified.utils.extentions.createGradientDrawable

/**
 * initItemPosition is the fallback when initCurrentItemPosition is negative, and the chosen card
 * may start in initItemState; itemStateListener hears attach, detach, state and progress changes,
 * and gameActionListener receives favourite, run and demo actions.
 */
class NewGameDetailsAdapter(
    private val middleLayer: MiddleLayer,
    gameSource: String,
    private val showFavouriteIcon: Boolean,
    private val initItemPosition: Int,
    private val initCurrentItemPosition: Int,
    private val initItemState: ItemState,
    val itemStateListener: ItemStateListener,
    val gameActionListener: GameActionListener,
    val startPostponedEnterTransition: () -> Unit,
) : ListAdapter<LobbyGameInfo, NewGameDetailsAdapter.GameViewHolder>(DIFF_CALLBACK) {

    /**
     * Adapter-level, so one running animation is shared by every holder; startAnim cancels it
     * before starting a new one.
     */
    private var animator: ValueAnimator? = null
    /**
     * Becomes true after the first bind of the initially chosen card, so only that first bind can
     * honour initItemState == Expanded.
     */
    private var isInitialized = false
    /**
     * Stays RecyclerView.NO_POSITION until updateCurrentItemPositionInPager is called; holder taps
     * and accessibility compare adapterPosition against it.
     */
    private var currentItemPositionInPager = RecyclerView.NO_POSITION
    /**
     * Built once from gameSource, which is passed as both arguments, and sent with every run and
     * demo action.
     */
    private val analyticsParams: Map<String, String> = GameLayer.Helper.analyticsParams(gameSource, gameSource)
    /**
     * requireConfigStyle is called in the constructor, so the adapter cannot be built without the
     * "screen_game_info:new_game_info" style.
     */
    private val gameInfoConfig: Style = middleLayer.lobbyRepository.commonStyles.requireConfigStyle("screen_game_info:new_game_info")
    /**
     * Exactly one of these three flags is true: a non-blank solid colour wins, then a gradient
     * style, and otherwise the background comes from the icon's palette.
     */
    private val isBackgroundColor = !gameInfoConfig.backgroundColor.isNullOrBlank()
    private val isGradientBackgroundColor = !isBackgroundColor && gameInfoConfig.gradientStyle != null
    private val isPalletBackgroundColor = !isBackgroundColor && !isGradientBackgroundColor

    /**
     * Called from outside whenever the pager settles on a page, so later taps know which card is
     * current.
     */
    fun updateCurrentItemPositionInPager(currentItemPosition: Int) {
        currentItemPositionInPager = currentItemPosition
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // Store position of the item in the holder.
        holder.itemView.tag = position
        // bind must run before onViewAttachedToWindow, because attaching reads the lateinit
        // mGameInfo set here.
        holder.bind(getItem(position), middleLayer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        // The binding is inflated without a parent, so initData assigns the card's layout params
        // itself.
        return GameViewHolder(FragmentNewGameDetailsItemBinding.inflate(LayoutInflater.from(parent.context)))
    }

    /**
     * Title and description are written on attach and wiped on detach, so off-screen holders keep
     * no text.
     */
    override fun onViewAttachedToWindow(holder: GameViewHolder) {
        //set ui data
        holder.onViewAttachedToWindow()
        // Notify the item state has changed.
        itemStateListener.onViewAttachedToWindow(holder)
    }

    /**
     * The listener runs before clearUIData, so it still sees the holder's views as they were.
     */
    override fun onViewDetachedFromWindow(holder: GameViewHolder) {
        // Notify the item state has changed.
        itemStateListener.onViewDetachedFromWindow(holder)
        //clearUIData
        holder.clearUIData()
    }

    override fun onViewRecycled(holder: GameViewHolder) {
        // Clearing the holder's own target cancels a pending load, so a late bitmap cannot land on
        // a reused card; onLoadCleared then shows the placeholder.
        Glide.with(holder.itemView.context).clear(holder.customTarget)
    }

    /**
     * Holds the views for one card and owns its expand/collapse animation, button states, styling
     * and accessibility text.
     */
    inner class GameViewHolder(private val binding: FragmentNewGameDetailsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Drives the animated trailing dots shown while a download or install is in progress; null
         * when stopped.
         */
        private var dotsAnimator: ValueAnimator? = null
        private val isLandscapeMode = AndroidUtils.isLandscape(binding.root.context)
        private val isTablet = AndroidUtils.isTablet(binding.root.context)
        /**
         * One target per holder; Glide.into on the same target replaces its previous request, so
         * rebinding never shows two images.
         */
        val customTarget: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                binding.gameImageView.setImageBitmap(resource)
                if (isPalletBackgroundColor) {
                    // Only the palette background mode needs the bitmap colours, so palette work
                    // is skipped in the other modes.
                    createPaletteAsyncAndSetBackground(resource)
                }
                // Called on every loaded icon, so the postponed shared-element transition starts
                // once an image is ready.
                startPostponedEnterTransition()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                binding.gameImageView.setImageDrawable(placeholder)
            }
        }
        /**
         * Set only in bind; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mGameInfo: LobbyGameInfo
        private lateinit var mMiddleLayer: MiddleLayer

        fun onViewAttachedToWindow() {
            setUIData(mGameInfo)
        }

        fun onViewDetachedFromWindow() {
            clearUIData()
        }

        /**
         * Hides every play, demo and progress view and stops the dots animator so it does not keep
         * ticking while detached; pause, cancel and favourite views are left as they were.
         */
        fun clearUIData() {
            stopDotsViewAnimation()
            binding.gameTitleTextView.text = ""
            binding.gameSubtitleTextView.text = ""
            binding.gameDescriptionTextView.text = ""
            binding.playButtonView.isVisible = false
            binding.playForRealButtonView.isVisible = false
            binding.demoButtonView.isVisible = false
            binding.progressView.isVisible = false
            binding.installingView.isVisible = false
            binding.waitingToInstallView.isVisible = false
            binding.dotsView.isVisible = false
        }

        /**
         * Subtitle is not restored here; it comes only through bindUpdateSubtitle.
         */
        fun setUIData(gameInfo: LobbyGameInfo) {
            binding.gameTitleTextView.text = gameInfo.name
            binding.gameDescriptionTextView.text = gameInfo.description
        }

        fun bind(gameInfo: LobbyGameInfo, middleLayer: MiddleLayer) {
            mGameInfo = gameInfo
            mMiddleLayer = middleLayer
            // Init the view data.
            initData()
        }

        /**
         * Runs on each bind: sizes the image, chooses expanded or collapsed layout, applies
         * styles, wires listeners and starts the icon load.
         */
        private fun initData() {
            // Unique per game id, so the shared-element transition matches this card's icon.
            binding.motionLayout.transitionName = "gameDetailsFragmentGameIcon${mGameInfo.id}"
            binding.gameImageView.updateLayoutParams {
                // A positive tablet card width takes priority; otherwise the card spans the screen
                // minus both card margins and the image's own margins. Example: screen 1080,
                // margin 48, image margins 0 gives 984.
                val maxWidth = if (getCardWidthTablet() > 0) {
                    getCardWidthTablet()
                } else {
                    (AndroidUtils.getScreenWidth() - getCardHorizontalMargin() * 2)
                        .minus((binding.gameImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                        .minus((binding.gameImageView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                }
                // Only the "15x10" icon style uses a non-square image height.
                height = (maxWidth / if (resolveStyleImageUrl(gameInfoConfig) == "15x10") 1.6f else 1f).toInt()
            }

            // Example: initCurrentItemPosition -1 and initItemPosition 3 selects card 3.
            val itemPosition =
                if (initCurrentItemPosition < 0) initItemPosition else initCurrentItemPosition
            // Animation for state change. It should run through the "MotionLayout".
            binding.motionLayout.run {
                // adapterPosition is compared, not the bind position, so the check follows the
                // holder's current place in the list.
                if (adapterPosition == itemPosition) {
                    // The initially selected item may start expanded on the first bind.
                    if (!isInitialized && initItemState == ItemState.Expanded) {
                        changeTextDescriptionFade(false)
                        //! Set transition for the first loaded card.
                        val size = (AndroidUtils.getScreenWidth() - getCardHorizontalMarginExpanded() * 2)
                        setLayoutParams(ViewGroup.MarginLayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT))
                        setPadding(0, paddingTop, 0, paddingBottom)
                        // Jumps the MotionLayout to its end state without animating, and the
                        // corner radius is set to match.
                        setProgress(1f)
                        updateCornerRadiusCardView(1f)
                        itemStateListener.onItemStateChange(ItemState.Expanded)
                    } else {
                        // Collapsed start: fading, non-scrolling description, the card-sized box
                        // and progress 0.
                        changeTextDescriptionFade(true)
                        //! Set transition for the first loaded card.
                        val cardWidth =
                            if (getCardWidthTablet() > 0) getCardWidthTablet() else (AndroidUtils.getScreenWidth() - getCardHorizontalMargin() * 2)
                        setLayoutParams(ViewGroup.MarginLayoutParams(cardWidth, getCardHeight()))
                        setPadding(getCardHorizontalPadding(), paddingTop, getCardHorizontalPadding(), paddingBottom)
                        setProgress(0f)
                        updateCornerRadiusCardView(0f)
                        itemStateListener.onItemStateChange(ItemState.Collapsed)
                    }
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // With a single item the left margin centres the card. Example: screen
                        // 1080, width 984 gives 48; with more items it is 0 and the pager lays the
                        // cards out.
                        setMargins(
                            if (itemCount == 1) ((AndroidUtils.getScreenWidth() - width) / 2) else 0,
                            topMargin,
                            rightMargin,
                            bottomMargin
                        )
                    }
                    // Set even when the chosen card started collapsed, so no later bind can expand
                    // it.
                    isInitialized = true
                } else {
                    //! Set transition for the other loaded card.
                    val cardWidth =
                        if (getCardWidthTablet() > 0) getCardWidthTablet() else (AndroidUtils.getScreenWidth() - getCardHorizontalMargin() * 2)
                    setLayoutParams(ViewGroup.MarginLayoutParams(cardWidth, getCardHeight()))
                    setPadding(getCardHorizontalPadding(), paddingTop, getCardHorizontalPadding(), paddingBottom)
                    changeTextDescriptionFade(true)
                    updateCornerRadiusCardView(0f)
                }
            }
            initStyle()

            // The favourite toggle is shown only when the adapter was built with
            // showFavouriteIcon.
            if (showFavouriteIcon) {
                binding.gameFavouriteImageContainerView.isVisible = true
                binding.gameFavouriteImageContainerView.setOnClickListener {
                    // The icon flips locally first, then the listener is told the new value; the
                    // game layer is not asked again on click.
                    val isSelected = binding.gameFavouriteImageView.isSelected
                    binding.gameFavouriteImageView.isSelected = !isSelected
                    gameActionListener.onFavoriteGameIconClicked(mGameInfo, !isSelected)
                    // Click and initial bind use the same mapping: a selected icon gets the
                    // "LOBBY_ADD_TO_FAVORITES" text and an unselected one the remove text.
                    binding.gameFavouriteImageContainerView.updateStateDescription(if (!isSelected) I18N.get("LOBBY_ADD_TO_FAVORITES") else I18N.get("LOBBY_REMOVE_FROM_FAVORITES"))
                }
                val isGameFavorite = middleLayer.gameLayer.isFavorite(mGameInfo)
                binding.gameFavouriteImageView.isSelected = isGameFavorite
                binding.gameFavouriteImageContainerView.updateStateDescription(if (isGameFavorite) I18N.get("LOBBY_ADD_TO_FAVORITES") else I18N.get("LOBBY_REMOVE_FROM_FAVORITES"))
            } else {
                binding.gameFavouriteImageContainerView.isVisible = false
                // Cleared so a recycled holder from a favourite-enabled bind cannot keep a stale
                // listener.
                binding.gameFavouriteImageContainerView.setOnClickListener(null)
            }

            // Set onClick listeners(for tap/click).
            binding.motionLayout.setOnClickListener {
                // Tapping the current card expands it only when the feature is enabled and the
                // description is non-blank; tapping a neighbouring card asks the listener to
                // scroll to it instead.
                if (adapterPosition == currentItemPositionInPager) {
                    if (!middleLayer.isNewGamesDetailsExpandable()) return@setOnClickListener
                    mGameInfo.description?.let { description ->
                        if(description.isNotBlank()){
                            expandItem()
                        }
                    }
                } else {
                    itemStateListener.onGoToItem(adapterPosition)
                }
            }
            binding.collapseImageView.setOnClickListener {
                // Collapse is ignored on non-current cards, which should not be expanded anyway.
                if (adapterPosition == currentItemPositionInPager) {
                    collapseItem()
                }
            }
            // downloadGame decides from the game state whether this starts a download, resumes one
            // or checks an update.
            binding.playButtonView.setOnClickListener { downloadGame() }
            // A running download pauses, a paused one resumes; either can be cancelled.
            binding.pauseButtonView.setOnClickListener {
                val gameLayer = mMiddleLayer.gameLayer
                if (gameLayer.getGameState(mGameInfo) == GameState.Paused) gameLayer.downloadGame(mGameInfo) else gameLayer.pauseDownload(mGameInfo)
            }
            binding.cancelButtonView.setOnClickListener { mMiddleLayer.gameLayer.cancelDownload(mGameInfo) }
            binding.playForRealButtonView.setOnClickListener {
                onPlayForRealClicked()
            }
            binding.demoButtonView.setOnClickListener {
                onPlayForFunClicked()
            }

            // The placeholder drawable is looked up by the resource name given in the layout
            // config.
            val drawablePlaceholder = ContextCompat.getDrawable(
                binding.root.context,
                AndroidUtils.drawableByName(binding.root.context, middleLayer.repository.configs.layoutInfo.placeholderImage)
            )

            // Loaded as a bitmap, not a drawable, so the target can run Palette on it.
            Glide.with(itemView.context)
                .asBitmap()
                .placeholder(drawablePlaceholder)
                .load(getIconImageUri(mGameInfo, mMiddleLayer))
                .into(customTarget)
        }

        private fun initStyle() {
            applyCardStyle(gameInfoConfig)
            applyButtonStyle(gameInfoConfig)
        }

        /**
         * true means the collapsed look: scroll reset to the top, fading edge on, scrolling off;
         * false enables scrolling for the expanded card.
         */
        private fun changeTextDescriptionFade(isFade: Boolean) {
            binding.gameDescriptionScrollView.apply {
                scrollTo(0, 0)
                isVerticalFadingEdgeEnabled = isFade
                setFadingEdgeLength(binding.root.context.resources.getDimensionPixelSize(R.dimen.text_description_fading_edge_length))
                setScrollable(!isFade)
            }
        }

        /**
         * Starts only from fully collapsed progress 0, so taps during an animation or when already
         * expanded do nothing.
         */
        private fun expandItem() {
            if (binding.motionLayout.progress == 0f) {
                changeTextDescriptionFade(false)
                startExpandItemAnim()
            }
        }

        /**
         * The icon URI depends on the resolved size style, two style flags and whether the user is
         * logged in.
         */
        private fun getIconImageUri(gameInfo: LobbyGameInfo, middleLayer: MiddleLayer): Uri? {
            return gameInfo.getImageIcon(
                resolveStyleImageUrl(gameInfoConfig),
                gameInfoConfig.gameIconWithBackground,
                gameInfoConfig.gameIconWithName,
                middleLayer.userService.userState.isLoggedIn,
            )
        }

        /**
         * Landscape phones always use "10x10"; tablets and portrait use the configured icon URL,
         * or "15x10" when none is set. The same value drives both the image URI and the image
         * aspect ratio.
         */
        private fun resolveStyleImageUrl(gameInfoConfig: Style): String {
            return if (isLandscapeMode && !isTablet) {
                "10x10"
            } else {
                gameInfoConfig.getContentStyle("imageview:icon_image")?.url ?: "15x10"
            }
        }

        private fun createPaletteAsyncAndSetBackground(bitmap: Bitmap) {
            // Palette.generate works off the main thread and delivers its result back to it; a
            // null palette leaves the placeholder background and text colours in place.
            Palette.from(bitmap).generate { palette ->
                palette?.let { it ->
                    // Create gradient drawable dynamically from palette
                    val gradient = GradientDrawable().apply {
                        // Vertical gradient from the dominant colour (gray if none) down to the
                        // same colour passed through darkenColor(0.30f).
                        colors = listOf(
                            it.getDominantColor(Color.GRAY),
                            it.getDominantColor(Color.GRAY).darkenColor(0.30f)
                        ).toIntArray()
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        shape = GradientDrawable.RECTANGLE
                    }
                    // Apply gradient drawable as the card background
                    binding.gameBackgroundView.background = gradient
                    // The darkened colour is reused for button and status texts so they match the
                    // lower end of the gradient.
                    val darkerColor = it.getDominantColor(Color.GRAY).darkenColor(0.30f)
                    binding.playButtonView.applyTextColor(darkerColor)
                    binding.playForRealButtonView.applyTextColor(darkerColor)
                    binding.installingView.applyTextColor(darkerColor)
                    binding.waitingToInstallView.applyTextColor(darkerColor)
                    binding.dotsView.applyTextColor(darkerColor)
                }
            }
        }

        private fun applyButtonStyle(gameInfoConfig: Style) {
            // PlayButtonView
            binding.playButtonView.applyButtonStyle(gameInfoConfig.getContentStyle("button:download_button"), true)
            // installingView
            binding.installingView.applyStyle(gameInfoConfig.getContentStyle("label:installing_text"))
            // waitingToInstallView
            binding.waitingToInstallView.applyStyle(gameInfoConfig.getContentStyle("label:waiting_to_install_text"))
            // dotsView
            binding.dotsView.applyStyle(gameInfoConfig.getContentStyle("label:installing_text"))
            // playForRealButtonView
            binding.playForRealButtonView.applyButtonStyle(gameInfoConfig.getContentStyle("button:game_button"), true)
            // demo button
            binding.demoButtonView.applyButtonStyle(gameInfoConfig.getContentStyle("button:game_demo_button"), true)
            // favorite button
            binding.gameFavouriteImageView.applyButtonStyle(gameInfoConfig.getContentStyle("button:favorites"))
            // close button
            binding.collapseImageView.applyButtonStyle(gameInfoConfig.getContentStyle("button:close"))
            // progress view
            binding.progressView.applyStyle(gameInfoConfig.getContentStyle("loading_bar:progress_game_item_download"))
        }

        /**
         * Colour strings in the config go through Color.parseColor, which throws
         * IllegalArgumentException on a value it cannot parse.
         */
        private fun applyCardStyle(gameInfoConfig: Style) {

            // transparent layer
            val contentStyle = gameInfoConfig.getContentStyle("view:transparent_background_view")
            contentStyle?.backgroundColor?.let {
                binding.transparentBackgroundView.setBackgroundColor(Color.parseColor(it))
            }

            //game background
            when {
                isBackgroundColor -> {
                    // set background
                    gameInfoConfig.backgroundColor?.let {
                        binding.gameBackgroundView.setBackgroundColor(Color.parseColor(it))
                    }
                    // apply text color
                    applyTextStyle(gameInfoConfig)
                }

                isGradientBackgroundColor -> {
                    // set background
                    binding.gameBackgroundView.background = createGradientDrawable(
                        binding.root.context, gameInfoConfig, false
                    )
                    // apply text color
                    applyTextStyle(gameInfoConfig)
                }

                isPalletBackgroundColor -> {
                    // set background from placeholderBackgroundColor
                    gameInfoConfig.placeholderBackgroundColor?.let {
                        // In palette mode the placeholder colour is shown until the icon's palette
                        // replaces it.
                        binding.gameBackgroundView.background = createGradientDrawable(it)
                    }
                    // apply text color
                    applyPlaceholderTextStyle(gameInfoConfig)
                }
            }

            // imageview:icon_image
            // background image color if image not loaded
            // and corner radius
            val gameInfoContentConfig = gameInfoConfig.getContentStyle("imageview:icon_image")
            gameInfoContentConfig?.backgroundColor?.let {
                binding.gameImageView.setBackgroundColor(Color.parseColor(it))
            }
            gameInfoContentConfig?.cornerRadius?.let {
                // The configured radius is in dp and is converted to pixels for the shape model.
                val cornerRadius = AndroidUtils.dpToPixels(binding.root.context, it.toInt()).toFloat()
                binding.gameImageView.shapeAppearanceModel = binding.gameImageView.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(cornerRadius)
                    .build()
            }
        }

        private fun applyTextStyle(gameInfoConfig: Style) {
            // label:game_title
            val contentStyleGameTitle = gameInfoConfig.getContentStyle("label:game_title")
            contentStyleGameTitle?.let {
                binding.gameTitleTextView.applyTextStyle(it)
            }
            // label:game_info_details
            val contentStyleGamesInfo = gameInfoConfig.getContentStyle("label:game_info_details")
            contentStyleGamesInfo?.let {
                binding.gameSubtitleTextView.applyTextStyle(it)
            }
            // textview:details_text
            val contentStyleGamesDetails = gameInfoConfig.getContentStyle("textview:details_text")
            contentStyleGamesDetails?.let {
                binding.gameDescriptionTextView.applyTextStyle(it)
            }
        }

        /**
         * The base text style is applied first, then the placeholder colours override title,
         * description and subtitle when present.
         */
        private fun applyPlaceholderTextStyle(gameInfoConfig: Style) {
            // base text style
            applyTextStyle(gameInfoConfig)
            // primary color
            gameInfoConfig.placeholderTextPrimaryColor?.let {
                binding.gameTitleTextView.applyTextColor(it)
                binding.gameDescriptionTextView.applyTextColor(it)
            }
            // secondary color
            gameInfoConfig.placeholderTextSecondaryColor?.let {
                binding.gameSubtitleTextView.applyTextColor(it)
            }
        }

        /**
         * Each show method sets every status view, so exactly one of the button, progress or
         * play-for-real layouts is visible afterwards.
         */
        private fun showPlayForRealAndDemoButtons(supportedDemoButton: Boolean) {
            binding.playButtonView.isVisible = false
            binding.playForRealButtonView.isVisible = true
            binding.demoButtonView.isVisible = supportedDemoButton
            binding.progressView.isVisible = false
            binding.installingView.isVisible = false
            binding.waitingToInstallView.isVisible = false
            binding.dotsView.isVisible = false
            stopDotsViewAnimation()
        }

        private fun downloadGame() {
            val gameLayer = mMiddleLayer.gameLayer
            // Non and Paused start or resume the download, CheckingUpdate runs an update, and
            // other states do nothing.
            when (gameLayer.getGameState(mGameInfo)) {
                GameState.Non, GameState.Paused -> gameLayer.downloadGame(mGameInfo)
                GameState.CheckingUpdate -> gameLayer.updateGame(mGameInfo, false)
                else -> {}
            }
            // Runs in every state, even when the tap started no download.
            gameLayer.search.saveToSearchHistory(mGameInfo)
        }

        private fun onPlayForRealClicked() {
            val gameLayer = mMiddleLayer.gameLayer
            when (gameLayer.getGameState(mGameInfo)) {
                // An installed game runs for real money; the update states start an update
                // instead, and other states ignore the tap.
                GameState.CheckingUpdate, GameState.WaitingForUpdate -> gameLayer.updateGame(mGameInfo, false)
                GameState.Installed -> gameActionListener.onRunGame(mGameInfo, analyticsParams)
                else -> {}
            }
        }

        private fun onPlayForFunClicked() {
            val gameLayer = mMiddleLayer.gameLayer
            val loginState: LoginState = mMiddleLayer.userService.getCurrentState()
            // The demo runs only when the user is neither logged in nor logging in.
            if (LoginState.Loading != loginState && LoginState.LoggedIn != loginState) {
                when (gameLayer.getGameState(mGameInfo)) {
                    GameState.CheckingUpdate, GameState.WaitingForUpdate -> gameLayer.updateGame(mGameInfo, false)
                    GameState.Installed -> gameActionListener.onRunGameForDemo(mGameInfo, analyticsParams)
                    else -> {}
                }
            }
        }

        /**
         * With no progress value the bar keeps its last value; installing states call it this way.
         */
        private fun showDownloadProgress(progress: Int? = null) {
            binding.playButtonView.isVisible = false
            binding.playForRealButtonView.isVisible = false
            binding.demoButtonView.isVisible = false
            binding.progressView.isVisible = true
            startDotsViewAnimation()
            binding.installingView.isVisible = true
            binding.waitingToInstallView.isVisible = false
            binding.dotsView.isVisible = true
            progress?.let { binding.progressView.setProgress(it) }
        }

        private fun showPausedProgress() {
            binding.playButtonView.isVisible = false
            binding.playForRealButtonView.isVisible = false
            binding.demoButtonView.isVisible = false
            binding.progressView.isVisible = true
            startDotsViewAnimation()
            // A paused download shows an empty bar and the waiting label.
            binding.progressView.setProgress(0)
            binding.installingView.isVisible = false
            binding.waitingToInstallView.isVisible = true
            binding.dotsView.isVisible = true
        }

        fun showPlayButton() {
            binding.playButtonView.isVisible = true
            binding.playForRealButtonView.isVisible = false
            binding.demoButtonView.isVisible = false
            binding.progressView.isVisible = false
            binding.installingView.isVisible = false
            binding.waitingToInstallView.isVisible = false
            binding.dotsView.isVisible = false
            stopDotsViewAnimation()
        }

        private fun startCollapseItemAnim() {
            startAnim(1f, 0f)
        }

        private fun collapseItem() {
            if (binding.motionLayout.progress == 1f) {
                changeTextDescriptionFade(true)
                startCollapseItemAnim()
            }
        }

        private fun startExpandItemAnim() {
            startAnim(0f, 1f)
        }

        /**
         * Cancelling leaves any card animating before at the progress it had reached.
         */
        private fun startAnim(from: Float, to: Float) {
            // The animator is shared by all cards, so only one card animates at a time.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(from, to).apply {
                duration = 250
                // OvershootInterpolator carries values past the target before settling, so
                // updateProgress also gets values just past 1 or below 0.
                interpolator = OvershootInterpolator()
                addUpdateListener { valueAnimator ->
                    val progress = valueAnimator.animatedValue as Float
                    binding.motionLayout.also {
                        it.updateProgress(progress)
                        it.progress = progress
                    }
                    // The value has reached the specified value.
                    if (progress == to) {
                        if (progress == 0f) {
                            itemStateListener.onItemStateChange(ItemState.Collapsed)
                        } else if (progress == 1f) {
                            itemStateListener.onItemStateChange(ItemState.Expanded)
                        }
                    }
                }
            }
            // The card is put at the start value before the first frame, so the animation starts
            // from a consistent layout.
            binding.motionLayout.also {
                it.updateProgress(from)
                it.progress = from
            }
            // StartExpand or StartCollapse is reported before the animator starts, ahead of any
            // progress update.
            itemStateListener.onItemStateChange(if (from < to) ItemState.StartExpand else ItemState.StartCollapse)
            animator?.start()
        }

        private fun updateCornerRadiusCardView(progress: Float) {
            // Nothing changes when the style has no corner radius.
            gameInfoConfig.cornerRadius?.let { cornerRadius ->
                val radius = cornerRadius.toInt()
                if (isTablet) {
                    binding.gameCardView.radius = AndroidUtils.dpToPixels(binding.root.context, radius).toFloat()
                } else {
                    // Phones round the collapsed card and square the expanded one. Example: 16dp
                    // at progress 0.5 gives half the pixel radius, and at 1 gives 0; tablets keep
                    // the full radius.
                    binding.gameCardView.radius = AndroidUtils.dpToPixels(binding.root.context, radius).toFloat() * (1f - progress)
                }
            }
        }

        private fun MotionLayout.updateProgress(progress: Float) {
            // Width comes from screen width and margins only, not the tablet card width. Example:
            // screen 1080, margin 48, expanded margin 0: progress 0 gives 984, 0.5 gives 1032 and
            // 1 gives 1080.
            val width = AndroidUtils.getScreenWidth() - getCardHorizontalMarginExpanded() * 2 * progress -
                2 * (getCardHorizontalMargin() - getCardHorizontalMargin() * progress)
            // Side padding shrinks linearly from full at progress 0 to none at 1.
            val padding = getCardHorizontalPadding() - getCardHorizontalPadding() * progress
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.width = width.toInt()
                setMargins(
                    if (this@NewGameDetailsAdapter.itemCount == 1) {
                        ((AndroidUtils.getScreenWidth() - width) / 2).toInt()
                    } else {
                        0
                    },
                    this.topMargin,
                    this.rightMargin,
                    this.bottomMargin
                )
            }
            // Top and bottom padding are set to 0 on every frame.
            setPadding(padding.toInt(), 0, padding.toInt(), 0)
            updateCornerRadiusCardView(progress)
            // The listener receives every frame's progress, including overshoot values.
            itemStateListener.onTransitionChange(progress)
        }

        /**
         * The ranges share their end points and the first match wins, so 1f gives "" and 2f gives
         * "."; values from 3 up give "...".
         */
        private fun dotsString(dotsCount: Float): String = when (dotsCount) {
            in 0f..1f -> ""
            in 1f..2f -> "."
            in 2f..3f -> ".."
            else -> "..."
        }

        /**
         * Returns early while dots are animating, so repeated state updates cannot stack
         * animators.
         */
        private fun startDotsViewAnimation() {
            if (dotsAnimator?.isRunning == true) return
            // Counts from 0 to 4 every 4000 ms and repeats until stopDotsViewAnimation cancels it.
            dotsAnimator = ValueAnimator.ofFloat(0f, 4f).apply {
                duration = 4000
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    binding.dotsView.text = dotsString(it.animatedValue as Float)
                }
            }.also { it.start() }
        }

        private fun stopDotsViewAnimation() {
            dotsAnimator?.cancel()
            dotsAnimator = null
        }

        /**
         * Dimensions are read from resources on each call; a tablet width of 0 means no fixed
         * tablet width.
         */
        private fun getCardWidthTablet() = binding.root.context.resources.getDimensionPixelSize(R.dimen.card_width_tablet)
        private fun getCardHorizontalPadding() = binding.root.context.resources.getDimensionPixelSize(R.dimen.card_horizontal_padding)
        private fun getCardHorizontalMargin() = binding.root.context.resources.getDimensionPixelSize(R.dimen.card_horizontal_margin)
        private fun getCardHorizontalMarginExpanded() = binding.root.context.resources.getDimensionPixelSize(R.dimen.card_horizontal_margin_expanded)
        private fun getCardHeight() = binding.root.context.resources.getDimensionPixelSize(R.dimen.card_height)

        /**
         * Builds the spoken card text: title, subtitle, description, the visible play, demo and
         * play-for-real buttons, then the "n of m" indicator and a swipe hint.
         */
        private fun makeCardDescription(): String {
            val sb = StringBuilder()
            sb.append(binding.gameTitleTextView.text)
            sb.append("\n")
            sb.append(binding.gameSubtitleTextView.text)
            sb.append("\n")
            sb.append(binding.gameDescriptionTextView.text)
            if (binding.playButtonView.isVisible) {
                sb.append("\n")
                sb.append(binding.playButtonView.contentDescription)
            }
            if (binding.demoButtonView.isVisible) {
                sb.append("\n")
                sb.append(binding.demoButtonView.contentDescription)
            }
            if (binding.playForRealButtonView.isVisible) {
                sb.append("\n")
                sb.append(binding.playForRealButtonView.contentDescription)
            }
            sb.append("\n")
            // The position shown is one-based. Example: adapterPosition 0 with 5 items formats
            // with 1 and 5.
            sb.append(String.format(I18N.get("LOBBY_CARD_INDICATOR_DESCRIPTION"), adapterPosition + 1, this@NewGameDetailsAdapter.itemCount))

            // There is no swipe hint for a single card; the first card hints left, the last hints
            // right, and others hint both ways.
            if (this@NewGameDetailsAdapter.itemCount > 1) {
                when (adapterPosition) {
                    0 -> {
                        sb.append("\n")
                        sb.append(I18N.get("LOBBY_SWIPE_LEFT_GAME_DESCRIPTION"))
                    }
                    this@NewGameDetailsAdapter.itemCount - 1 -> {
                        sb.append("\n")
                        sb.append(I18N.get("LOBBY_SWIPE_RIGHT_GAME_DESCRIPTION"))
                    }
                    else -> {
                        sb.append("\n")
                        sb.append(I18N.get("LOBBY_SWIPE_LEFT_RIGHT_GAME_DESCRIPTION"))
                    }
                }
            }
            // trim drops the leading or trailing line breaks left when texts are empty.
            return sb.toString().trim()
        }

        fun startAutoScrollText() {
            // A selected TextView set to marquee ellipsizing scrolls its text; deselecting it
            // stops the scroll.
            binding.gameTitleTextView.isSelected = true
        }

        fun stopAutoScrollText() {
            binding.gameTitleTextView.isSelected = false
        }

        fun updateAccessibility() {
            // A blank description becomes null, so nothing is set for screen readers; focus then
            // moves to the card.
            binding.motionLayout.contentDescription = makeCardDescription().ifBlank { null }
            binding.motionLayout.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            // Only the current card can lose its click action, and only when it could not expand
            // anyway.
            if (adapterPosition == currentItemPositionInPager) {
                // The click action stays only when the card can expand.
                if (middleLayer.isNewGamesDetailsExpandable() && !mGameInfo.description.isNullOrBlank()) {
                    return
                }
                binding.motionLayout.removeAccessibilityActionClick()
            }
        }

        /**
         * Maps the visual game state to a button layout; Deleting and Failed leave the current
         * views as they were.
         */
        fun bindUpdateUIGameState(visualGameState: VisualGameState) {
            when (visualGameState) {
                VisualGameState.Non -> {
                    showPlayButton()
                }
                VisualGameState.Deleting -> {}
                is VisualGameState.CheckingUpdate -> {
                    showPlayForRealAndDemoButtons(visualGameState.supportedDemoButton)
                }
                is VisualGameState.Downloading -> {
                    showDownloadProgress(visualGameState.progress)
                }
                is VisualGameState.Updating -> {
                    showDownloadProgress(visualGameState.progress)
                }
                is VisualGameState.InstalledLoggedIn -> {
                    showPlayForRealAndDemoButtons(visualGameState.supportedDemoButton)
                }
                is VisualGameState.InstalledLoggedOut -> {
                    showPlayForRealAndDemoButtons(visualGameState.supportedDemoButton)
                }
                is VisualGameState.WaitingForUpdateLoggedIn -> {
                    showPlayForRealAndDemoButtons(visualGameState.supportedDemoButton)
                }
                is VisualGameState.WaitingForUpdateLoggedOut -> {
                    showPlayForRealAndDemoButtons(visualGameState.supportedDemoButton)
                }
                VisualGameState.Installing -> {
                    showDownloadProgress()
                }
                VisualGameState.InstallingUpdate -> {
                    showDownloadProgress()
                }
                VisualGameState.Paused -> {
                    showPausedProgress()
                }
                // A downloaded game that is not yet installed shows progress without a value.
                VisualGameState.Downloaded -> {
                    showDownloadProgress()
                }
                VisualGameState.Failed -> {}
            }
            // The download's controls go with its progress.
            binding.pauseButtonView.isVisible = binding.progressView.isVisible
            binding.cancelButtonView.isVisible = binding.progressView.isVisible
            // The pause button reads "resume" only in Paused, which matches its click handler
            // resuming a paused download.
            binding.pauseButtonView.text = I18N.get(if (visualGameState == VisualGameState.Paused) "LOBBY_GAMEINFO_RESUME" else "LOBBY_GAMEINFO_PAUSE")
            binding.cancelButtonView.text = I18N.get("LOBBY_GAMEINFO_CANCEL")
        }

        /**
         * Set from outside; clearUIData empties it again on detach.
         */
        fun bindUpdateSubtitle(text: String) {
            binding.gameSubtitleTextView.text = text
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LobbyGameInfo>() {
            // Items match by id, so a changed game with the same id is updated in place rather
            // than removed and re-added.
            override fun areItemsTheSame(oldItem: LobbyGameInfo, newItem: LobbyGameInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: LobbyGameInfo, newItem: LobbyGameInfo): Boolean {
                // Content equality uses equals, so any field difference rebinds the card.
                return oldItem == newItem
            }
        }
    }
}

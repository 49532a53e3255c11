/*
 * Builds a configurable navigation header from three containers (left, center, right) and a fixed
 * set of views that init inflates once, each view keyed by a single-bit mode flag. Callers
 * register modes with addMode or through applyConfig, which reads NavigationStyle entries, styles
 * the matching views and records each mode's container. Every change clears all three containers,
 * re-adds the views in the order the modes were first recorded, and tells registered Listeners.
 * Login state comes in through setUserState, which initHeader calls for the current UserState and
 * again on each later user-state or hide-balance change. setUserState toggles the visibility
 * filters that applyConfig recorded and updates the cached UserInfoViewHolder.
 */
package com.bralevo.unified.header

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatButton
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.style.NavigationStyle
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuMode
import com.bralevo.middle.model.menu.from
import com.bralevo.middle.ums.message.data.PlayerInfo
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.balancescope.BalanceScopeHelper
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.filter.Visibility
import com.bralevo.unified.utils.corouatines.cancelChildren
import com.bralevo.unified.utils.corouatines.getNewUiScope
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyStyle
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.annotation.AnnotationRetention

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val availableFlags = 13
    /**
     * Listeners are notified in the order they were added, once per addMode or removeMode call.
     */
    private val listenerList = LinkedList<Listener>()

    /**
     * Maps each registered mode flag to its container constant. mutableMapOf gives a
     * LinkedHashMap, so iteration follows first insertion, and that is the order checkViews
     * re-adds views in. Putting an existing key again keeps its old place.
     */
    @SuppressLint("UseSparseArrays")
    private val modes = mutableMapOf<Int, Int>()

    /**
     * Modes that applyConfig limited to logged-out, logged-in or logged-in-with-deposit users.
     * checkUserStateDependentModes toggles their views, and removeMode drops a mode from all three
     * lists.
     */
    private val loggedOutModes = LinkedList<Int>()
    private val loggedInModes = LinkedList<Int>()
    private val loggedInWithDepositModes = LinkedList<Int>()

    /**
     * initHeader launches its flow collectors in this scope, and onDetachedFromWindow cancels the
     * scope's children.
     */
    private val uiScope = getNewUiScope()

    /**
     * Read once at construction from the repository's menu config. viewForMode uses it to choose
     * between the real and the empty menu button, and nothing in this class reassigns it.
     */
    private var menuMode = (context.applicationContext as LobbyApplication).middleLayer.repository.menuConfig.menuMode.from()

    // three containers for the views
    private var leftContainer: ViewGroup? = null
    private var centerContainer: ViewGroup? = null
    private var rightContainer: ViewGroup? = null

    // views inflated from subsequent layouts
    private var menuButton: View? = null
    private var emptyMenuButton: View? = null
    private var backButton: View? = null
    /**
     * These lateinit containers are set in init. The containers are what get placed in the header,
     * and their inner buttons are looked up from them.
     */
    private lateinit var searchContainer: View
    private var searchButton: View? = null
    private var logo: ImageView? = null

    /**
     * Public and exposed as a plain Java field. setTitle, hideTitle and the padding logic all act
     * on this same TextView.
     */
    @JvmField
    var title: TextView? = null
    private var userInfo: LinearLayout? = null
    private lateinit var loginButtonContainer: View
    private lateinit var registerButtonContainer: View
    private lateinit var cashierContainer: View
    private var cashierButton: View? = null
    private var loginButton: Button? = null
    private var registerButton: Button? = null
    private lateinit var selectContainer: View
    private var closeButton: View? = null
    private var deleteButton: View? = null
    private var selectIcon: ImageView? = null
    private var selectText: TextView? = null
    private var separator: View? = null

    // user info additional views
    private var userInfoViewHolder: UserInfoViewHolder? = null

    /**
     * Becomes true once a leading view (back, menu, empty menu or close) has been inserted at
     * index 0. After that, appended views no longer restore the title's left padding. Nothing here
     * resets it.
     */
    private var viewBeforeTitleAdded = false

    /**
     * Expands an OR-ed set of flags into single-mode calls in MODE_FLAGS order, each to the flag's
     * default container. For example TITLE_FLAG or SEARCH_FLAG (1 or 16 = 17) adds the title on
     * the left, then the search container on the right. Each flag causes its own notify and full
     * rebuild.
     */
    fun addMode(@ModeFlags modes: Int) {
        for (flag in MODE_FLAGS) {
            if (flag and modes == flag) {
                addMode(flag, viewDefaultContainer(flag))
            }
        }
    }

    /**
     * Logo and title exclude each other, so adding one first drops the other from the map.
     * Listeners hear about the new set before the views are rebuilt.
     */
    fun addMode(viewMode: Int, @Container container: Int) {
        if (viewMode == LOGO_FLAG) {
            modes.remove(TITLE_FLAG)
        } else if (viewMode == TITLE_FLAG) {
            modes.remove(LOGO_FLAG)
        }
        modes[viewMode] = container
        notifyModeSetChanged()
        checkViews()
    }

    /**
     * Rebuilds the header from scratch. It empties all three containers, then re-adds each mode's
     * view in map order through the public addHeaderView, which chooses the index and the title
     * padding.
     */
    private fun checkViews() {
        leftContainer?.removeAllViews()
        centerContainer?.removeAllViews()
        rightContainer?.removeAllViews()
        for (viewMode in modes.keys) {
            val container = modes[viewMode]!!
            addHeaderView(viewForMode(viewMode), container)
        }
    }

    /**
     * The container layout is inflated into this view. Each header piece is then inflated
     * separately with attachToRoot false, so pieces stay detached until checkViews places them and
     * can later move between containers.
     */
    init {
        val inflater = LayoutInflater.from(context)

        // inflate the main view holding the containers
        val layout = inflater.inflate(R.layout.header_view_layout, this)
        leftContainer = layout.findViewById<View>(R.id.left_container) as ViewGroup
        centerContainer = layout.findViewById<View>(R.id.center_container) as ViewGroup
        rightContainer = layout.findViewById<View>(R.id.right_container) as ViewGroup
        // IMPORTANT_FOR_ACCESSIBILITY_NO applies only to this root view itself, so the header
        // pieces added inside the containers can still be reached.
        layout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // inflate the views to be added in the containers
        menuButton = inflater.inflate(R.layout.header_view_menu_button, leftContainer, false)
        emptyMenuButton = inflater.inflate(R.layout.header_view_empty_menu_button, leftContainer, false)
        backButton = inflater.inflate(R.layout.header_view_back_button, leftContainer, false)

        searchContainer = inflater.inflate(R.layout.header_view_search, leftContainer, false)
        searchButton = searchContainer.findViewById(R.id.header_search_button)

        // The logo is inflated against the center container and most pieces against the left one.
        // At this point the parent only supplies layout params, because nothing is attached.
        logo = inflater.inflate(R.layout.header_view_logo, centerContainer, false) as ImageView
        title = inflater.inflate(R.layout.header_view_title, leftContainer, false) as TextView
        userInfo = inflater.inflate(R.layout.header_view_user_info, leftContainer, false) as LinearLayout

        loginButtonContainer = inflater.inflate(R.layout.header_view_login_button, leftContainer, false)
        registerButtonContainer = inflater.inflate(R.layout.header_view_register_button, leftContainer, false)
        cashierContainer = inflater.inflate(R.layout.header_view_cashier, leftContainer, false)
        cashierButton = cashierContainer.findViewById(R.id.header_cashier_view)

        selectContainer = inflater.inflate(R.layout.header_view_select_button, leftContainer, false)
        closeButton = inflater.inflate(R.layout.header_view_close_button, leftContainer, false)
        deleteButton = inflater.inflate(R.layout.header_view_delete_button, leftContainer, false)
        selectIcon = selectContainer.findViewById(R.id.select_icon)
        selectText = selectContainer.findViewById(R.id.select_text)

        separator = layout.findViewById(R.id.separator)

        //Cache userinfo views in a VH
        userInfoViewHolder = UserInfoViewHolder(userInfo!!)

        // set default button texts
        userInfoViewHolder?.loginButton?.setText(I18N.get("LOBBY_BUTTON_LOGIN_REGISTER"))
        userInfoViewHolder?.depositButton?.setText(I18N.get("LOBBY_BUTTON_DEPOSIT"))

        loginButton = loginButtonContainer.findViewById(R.id.header_login_textview)
        // This standalone login button gets its own text, separate from the holder's combined
        // login/registration button.
        loginButton!!.text = I18N.get("LOBBY_HEADER_BUTTON_LOGIN")

        registerButton = registerButtonContainer.findViewById(R.id.header_register_textview)
        registerButton!!.text = I18N.get("LOBBY_BUTTON_REGISTRATION")
    }

    /**
     * Maps a single flag to the view that represents it. A combined value such as 3, or any
     * unknown flag, falls to the else branch and returns null. MENU_FLAG resolves to the real menu
     * button only in side-bar menu mode.
     */
    private fun viewForMode(viewMode: Int): View? {
        return when (viewMode) {
            TITLE_FLAG -> title
            LOGIN_FLAG -> loginButtonContainer
            USER_STATE_FLAG -> userInfo
            REGISTER_FLAG -> registerButtonContainer
            BACK_FLAG -> backButton
            LOGO_FLAG -> logo
            MENU_FLAG -> if (menuMode == MenuMode.SIDE_BAR_MENU) menuButton else emptyMenuButton
            SEARCH_FLAG -> searchContainer
            CASHIER_FLAG -> cashierContainer
            SELECT_FLAG -> selectContainer
            CLOSE_FLAG -> closeButton
            DELETE_FLAG -> deleteButton
            else -> null
        }
    }

    /**
     * Translates a config element id into a mode flag. Ids with no branch, including any menu or
     * back entry, return 0, and applyConfig skips those. So menu and back are only placed through
     * addMode.
     */
    private fun viewModeForStyle(navigationStyle: NavigationStyle): Int {
        return when (navigationStyle.elementId) {
            NAVIGATION_TITLE -> TITLE_FLAG
            NAVIGATION_LOGO -> LOGO_FLAG
            NAVIGATION_LOGIN -> USER_STATE_FLAG
            NAVIGATION_LOGIN_BUTTON -> LOGIN_FLAG
            NAVIGATION_REGISTER_BUTTON -> REGISTER_FLAG
            NAVIGATION_CASHIER -> CASHIER_FLAG
            NAVIGATION_CLOSE -> CLOSE_FLAG
            NAVIGATION_SEARCH -> SEARCH_FLAG
            NAVIGATION_SELECT -> SELECT_FLAG
            NAVIGATION_DELETE -> DELETE_FLAG
            else -> 0
        }
    }

    @SuppressLint("WrongConstant")
    private fun viewDefaultContainer(viewMode: Int): Int {
        return when (viewMode) {
            LOGO_FLAG -> CENTER_CONTAINER
            USER_STATE_FLAG, SELECT_FLAG, DELETE_FLAG -> RIGHT_CONTAINER
            LOGIN_FLAG, SEARCH_FLAG, CASHIER_FLAG -> RIGHT_CONTAINER
            else -> LEFT_CONTAINER
        }
    }

    fun getBalanceView(): View {
        // This is the holder's balance button, the same one setShowBalancePopupListener attaches
        // to.
        return userInfoViewHolder!!.balance
    }

    /**
     * Adding the title mode removes any logo mode before the text is set.
     */
    fun setTitleWithMode(title: String?) {
        addMode(TITLE_FLAG)
        setTitle(title)
    }

    fun isSearchButtonShown(): Boolean {
        // Both conditions are needed. hideSearchButton sets the container GONE but leaves the mode
        // registered, so this then returns false.
        return modes.containsKey(SEARCH_FLAG) && viewForMode(SEARCH_FLAG)?.visibility == VISIBLE
    }

    /**
     * Applies applyConfig's filters: logged-out modes show only when loggedIn is false, logged-in
     * modes only when it is true, and deposit modes only when both flags are true. Views are
     * toggled rather than removed, so they keep their slot. A mode found in several lists gets the
     * value of the last loop.
     */
    private fun checkUserStateDependentModes(loggedIn: Boolean, withDeposit: Boolean) {
        for (viewMode in loggedOutModes) {
            viewForMode(viewMode)?.visibility = if (loggedIn) GONE else VISIBLE
        }
        for (viewMode in loggedInModes) {
            viewForMode(viewMode)?.visibility = if (loggedIn) VISIBLE else GONE
        }
        for (viewMode in loggedInWithDepositModes) {
            viewForMode(viewMode)?.visibility = if (loggedIn && withDeposit) VISIBLE else GONE
        }
    }

    /**
     * True only when the flag is registered in modes and all of its bits are also set in
     * availableFlags.
     */
    private fun checkFlag(flag: Int): Boolean {
        return modes.containsKey(flag) && availableFlags and flag == flag
    }

    /**
     * Filtered mode visibility is set first. The holder is then updated only when
     * checkFlag(USER_STATE_FLAG) is false.
     */
    fun setLoggedInState(userState: UserState, isHideBalance: Boolean) {
        checkUserStateDependentModes(true, userState.withDeposit)
        if (checkFlag(USER_STATE_FLAG)) return
        userInfoViewHolder!!.setLoggedInState(userState, isHideBalance)
    }

    /**
     * Same order as setLoggedInState, with both filter arguments false, so logged-in and
     * deposit-only modes are hidden.
     */
    fun setLoggedOutState() {
        checkUserStateDependentModes(false, false)
        if (checkFlag(USER_STATE_FLAG)) return
        userInfoViewHolder!!.setLoggedOutState()
    }

    fun hideTitle() {
        title!!.visibility = GONE
    }

    fun setBackButtonListener(listener: OnClickListener?) {
        backButton?.setOnClickListener(listener)
    }

    fun setMenuButtonListener(listener: OnClickListener?) {
        menuButton?.setOnClickListener(listener)
    }

    fun setSearchButtonListener(listener: OnClickListener?) {
        searchContainer.setOnClickListener(listener)
    }

    fun setLogoListener(listener: OnClickListener?) {
        logo?.setOnClickListener(listener)
    }

    /**
     * Receives modes.keys, which is the map's live key set, so a listener that keeps the reference
     * sees later changes.
     */
    open interface Listener {
        fun onModeSetChanged(modeSet: Set<Int>?)
    }

    fun setShowBalancePopupListener(listener: OnClickListener?) {
        // The balance listener is attached only when the inflated user-info layout contains the
        // logged-in controls view.
        if (userInfoViewHolder!!.loggedInControls != null) {
            userInfoViewHolder!!.balance.setOnClickListener(listener)
        }
    }

    fun addListener(listener: Listener) {
        listenerList.add(listener)
    }

    fun setSelectButtonListener(listener: OnClickListener?) {
        selectContainer.setOnClickListener(listener)
    }

    fun setCloseButtonListener(listener: OnClickListener?) {
        closeButton?.setOnClickListener(listener)
    }

    fun setDeleteButtonListener(listener: OnClickListener?) {
        deleteButton!!.setOnClickListener(listener)
    }

    /**
     * Replaces only the left padding and keeps the title's current top, right and bottom padding.
     */
    private fun updateLeftPaddingTitle(pad: Int) {
        title?.apply {
            setPadding(
                pad, paddingTop, paddingRight, paddingBottom
            )
        }
    }

    private fun notifyModeSetChanged() {
        for (listener in listenerList) {
            listener.onModeSetChanged(modes.keys)
        }
    }

    /**
     * Reads the custom setting, which defaults to false. initHeader also observes the same key and
     * re-applies the user state when it changes.
     */
    private fun isBalanceHidden(middleLayer: MiddleLayer): Boolean {
        return middleLayer.settings.getCustomBool("HideBalanceInLobby", false)
    }

    /**
     * Clears the mode from the map and from every visibility list, so a later addMode does not
     * inherit an old filter. Listeners are notified and the header is rebuilt even if the mode was
     * absent.
     */
    fun removeMode(viewMode: Int) {
        modes.remove(viewMode)
        loggedOutModes.remove(viewMode)
        loggedInModes.remove(viewMode)
        loggedInWithDepositModes.remove(viewMode)
        notifyModeSetChanged()
        checkViews()
    }

    /**
     * The collectors started by initHeader run in uiScope's children, which are cancelled here.
     * Reattaching does not relaunch them unless initHeader is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uiScope.cancelChildren()
    }

    fun removeListener(listener: Listener?) {
        listenerList.remove(listener)
    }

    /**
     * Caches the user-info widgets, looked up once from the inflated user-info layout.
     * loggedInControls is nullable; the other lookups are declared non-null.
     */
    private class UserInfoViewHolder(userInfo: ViewGroup) {
        val loggedInControls: View? = userInfo.findViewById(R.id.logged_in_controls)
        /**
         * Stays empty until applyStyles runs. setLoggedInState formats the player info with it.
         */
        var userInfoFormat: String = ""
        val loginButton: AppCompatButton = userInfo.findViewById(R.id.header_login_btn)
        val depositButton: AppCompatButton = userInfo.findViewById(R.id.header_cashier_btn)
        val userInfoTextView: TextView = userInfo.findViewById(R.id.header_username)
        val balance: AppCompatButton = userInfo.findViewById(R.id.header_balance)
        private val coinIcon: ImageView = userInfo.findViewById(R.id.coinIcon)

        fun applyStyles(style: Style) {
            // A style without a user-info format leaves the format empty instead of null.
            userInfoFormat = style.getUserInfoFormat() ?: ""

            userInfoTextView.applyStyle(style.getContentStyle("label:user_info"))
            balance.applyStyle(style.getContentStyle("button:balance"))
            loginButton.applyButtonStyle(style.getContentStyle("button:login_registration_button"))
            depositButton.applyButtonStyle(style.getContentStyle("button:deposit_button"))
            coinIcon.applyStyle(style.getContentStyle("imageview:coin_icon"))
        }

        /**
         * A later setLoggedInState sets both views back to VISIBLE, so this lasts only until the
         * next logged-in update.
         */
        fun hideDepositButton() {
            //Hide deposit button but keep holding its place
            depositButton.visibility = INVISIBLE
            //hide the deposit button's parent container as well
            loggedInControls!!.visibility = INVISIBLE
        }

        fun setDepositButtonListener(listener: OnClickListener?) {
            depositButton.setOnClickListener(listener)
        }

        /**
         * The username text comes from userInfoFormat and the repository's current playerInfoData,
         * ellipsized. The balance text uses the current balance scope, or is empty when userState
         * is null. Hiding the balance swaps it for the coin icon rather than leaving an empty
         * slot.
         */
        fun setLoggedInState(userState: UserState?, isHideBalance: Boolean) {
            loggedInControls!!.visibility = VISIBLE
            depositButton.visibility = VISIBLE

            val applicationContext = userInfoTextView.context.applicationContext
            userInfoTextView.setText(AndroidUtils.getEllipsizedSpannable(
                    PlayerInfo.getFormattedString(
                            userInfoFormat,
                            (applicationContext as LobbyApplication).middleLayer.repository.userInfo.playerInfoData)))

            balance.text = userState?.getFormattedButtonBalance(BalanceScopeHelper.currentBalanceScope) ?: ""
            balance.visibility = if (isHideBalance) GONE else VISIBLE
            coinIcon.visibility = if (isHideBalance) VISIBLE else GONE
            loginButton.visibility = GONE
        }


        /**
         * Only the logged-in controls, the deposit button and the login button change here. The
         * balance text and coin icon keep whatever the last logged-in update set.
         */
        fun setLoggedOutState() {
            loggedInControls!!.visibility = GONE
            depositButton.visibility = GONE
            loginButton.visibility = VISIBLE
        }

        fun setLoginButtonListener(listener: OnClickListener?) {
            loginButton.setOnClickListener(listener)
        }
    }

    /**
     * Sets only the text and does not register the title mode; use setTitleWithMode for that.
     */
    fun setTitle(title: String?) {
        this.title!!.text = title
    }

    /**
     * Dispatches on isLoggedIn. Both paths apply the filter lists recorded by applyConfig, so
     * filters take effect on the next call after configuration.
     */
    fun setUserState(userState: UserState, isHideBalance: Boolean) {
        if (userState.isLoggedIn) {
            setLoggedInState(userState, isHideBalance)
        } else {
            setLoggedOutState()
        }
    }

    fun setHeaderListener(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    /**
     * One listener serves both the holder's combined login/registration button and the standalone
     * login button.
     */
    fun setLoginButtonListener(listener: OnClickListener?) {
        userInfoViewHolder!!.setLoginButtonListener(listener)
        loginButton!!.setOnClickListener(listener)
    }

    fun setRegisterButtonListener(listener: OnClickListener?) {
        registerButton!!.setOnClickListener(listener)
    }

    /**
     * The header cashier button and the holder's deposit button share this listener.
     */
    fun setDepositButtonListener(listener: OnClickListener?) {
        cashierButton!!.setOnClickListener(listener)
        userInfoViewHolder!!.setDepositButtonListener(listener)
    }

    fun hideLoginButton() {
        loginButton!!.visibility = GONE
    }

    /**
     * Moves accessibility focus to the title and sends a selection event, so a screen reader such
     * as TalkBack announces it.
     */
    fun talkBackTitle() {
        title?.run {
            performAccessibilityAction(
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                null
            )
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        }
    }

    /**
     * Hides both the container and its inner button, but the mode stays registered.
     */
    fun hideSearchButton() {
        searchContainer.visibility = GONE
        searchButton!!.visibility = GONE
    }

    /**
     * The header cashier button is set to GONE and frees its space, while the holder keeps its
     * deposit area as INVISIBLE, still taking space.
     */
    fun hideDepositButton() {
        cashierButton!!.visibility = GONE
        userInfoViewHolder!!.hideDepositButton()
    }

    /**
     * Back, menu, empty menu and close go to index 0, zero the title's left padding and set
     * viewBeforeTitleAdded. Every other view is appended with index -1. Example: title added first
     * gets the header_title_left_padding dimension; if back is added afterwards, the padding
     * becomes 0.
     */
    fun addHeaderView(view: View?, @Container container: Int) {
        val position: Int
        if (view == backButton || view == menuButton ||
                view == closeButton || view == emptyMenuButton
        ) {
            position = 0
            viewBeforeTitleAdded = true
            updateLeftPaddingTitle(0)
        } else {
            position = -1
            if (!viewBeforeTitleAdded) {
                updateLeftPaddingTitle(resources.getDimensionPixelSize(R.dimen.header_title_left_padding))
            }
        }
        addHeaderView(view, container, position)
    }

    /**
     * A View can have only one parent, so a view already placed elsewhere is detached first. Any
     * container value other than left or center falls to the right container.
     */
    private fun addHeaderView(view: View?, @Container container: Int, position: Int) {
        if (view?.parent != null) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }
        val containerView = when (container) {
            LEFT_CONTAINER -> leftContainer
            CENTER_CONTAINER -> centerContainer
            RIGHT_CONTAINER -> rightContainer
            else -> rightContainer
        }
        containerView?.addView(view, position)
    }

    fun initHeader(middleLayer: MiddleLayer) {
        // Applies the current state immediately, because the flows below only update the header
        // when they emit.
        setUserState(middleLayer.userService.userState, isBalanceHidden(middleLayer))

        // flowOn(Dispatchers.IO) moves only the upstream to IO, while onEach runs in uiScope,
        // where the views are touched. catch stops an upstream exception from reaching the scope,
        // but that collection then ends.
        middleLayer.settings
            .observeChanges("HideBalanceInLobby")
            .flowOn(Dispatchers.IO)
            .onEach { setUserState(middleLayer.userService.userState, isBalanceHidden(middleLayer)) }
            .onCompletion {  }
            .catch { }
            .launchIn(uiScope)

        // Each emitted UserState is applied together with the hide-balance setting as it is read
        // at that moment.
        middleLayer.userService
            .userStateFlow
            .flowOn(Dispatchers.IO)
            .onEach { setUserState(it, isBalanceHidden(middleLayer)) }
            .onCompletion {  }
            .catch { }
            .launchIn(uiScope)
    }

    @SuppressLint("SwitchIntDef")
    fun applyConfig(
        middleLayer: MiddleLayer?,
        content: MutableList<NavigationStyle>,
        layoutConfig: LobbyStyles,
        commonStyles: LobbyCommonStyles
    ) {
        // The navigation_bar:navigation entry styles the header itself and also supplies the
        // separator and title styles below.
        applyBasicStyle(layoutConfig["navigation_bar:navigation"])

        menuButton?.findViewById<View?>(R.id.menu_button_inner)
            ?.applyButtonStyle(layoutConfig["navigation_bar_element:navigation_menu"]?.getContentStyle("button:button_"))

        backButton?.findViewById<View?>(R.id.back_button_inner)
            ?.applyButtonStyle(layoutConfig["navigation_bar_element:navigation_back"]?.getContentStyle("button:button_"))

        separator?.apply {
            applyBasicStyle(layoutConfig["navigation_bar:navigation"]?.getContentStyle("separator:separator_"))
        }

        // The title style comes from the navigation bar entry; the shared dark label is the
        // fallback when that style is missing.
        val headerTextStyle = layoutConfig["navigation_bar:navigation"]?.getContentStyle("label:title")
        val sharedStyle = commonStyles.getConfigStyle("shared:shared_")?.getContentStyle("label:label_dark")
        closeButton?.findViewById<View>(R.id.close_button_inner)
            ?.applyButtonStyle(layoutConfig["navigation_bar_element:navigation_close"]?.getContentStyle("button:button_"))

        deleteButton?.findViewById<View>(R.id.delete_button_inner)
            ?.applyButtonStyle(layoutConfig["navigation_bar_element:navigation_delete"]?.getContentStyle("button:button_"))

        // Select icon and label are styled here from the navigation_select entry, not in the
        // per-element loop below.
        val selectStyle: Style? = layoutConfig["navigation_bar_element:navigation_select"]

        selectIcon?.apply {
            this.applyStyle(selectStyle?.getContentStyle(IMAGEVIEW_SELECT_ICON))
        }

        selectText?.apply {
            applyStyle(selectStyle?.getContentStyle(LABEL_SELECT_LABEL))
            // Clearing the movement method stops the select label from handling link or scroll
            // movement.
            this.movementMethod = null
        }

        //Fall back to the shared dark label style when the config has no title style
        if (headerTextStyle == null) {
            if (sharedStyle != null) {
                title?.apply {
                    // Only text size and color come from the shared style; every other title
                    // attribute keeps its layout value.
                    textSize = sharedStyle.getTextSize()!!.toFloat()
                    setTextColor(Color.parseColor(sharedStyle.textColor))
                }
            }
        } else {
            title?.apply {
                applyStyle(headerTextStyle)
            }
        }


        // Each element is styled, gets any visibility filter, and is placed through addMode, so
        // the header is rebuilt once per element.
        for (itemStyle in content) {
            // For example "center" maps to CENTER_CONTAINER; any other value, including null,
            // falls to LEFT_CONTAINER.
            val container: Int = when (itemStyle.navigationPosition) {
                "center" -> CENTER_CONTAINER
                "right" -> RIGHT_CONTAINER
                else -> LEFT_CONTAINER
            }
            val viewMode = viewModeForStyle(itemStyle)
            if (viewMode == 0) continue

            // Only the logo, user info, cashier, login, register and search views are styled from
            // the element itself; other mapped modes are placed without element styling.
            when (viewMode) {
                LOGO_FLAG -> {
                    logo?.applyStyle(itemStyle.getContentStyle("imageview:image_"))
                    logo?.contentDescription = I18N.get("LOBBY_LOGO_BUTTON_DESCRIPTION")
                }
                USER_STATE_FLAG -> userInfoViewHolder!!.applyStyles(itemStyle)
                CASHIER_FLAG -> cashierButton?.applyButtonStyle(itemStyle.getContentStyle("button:button_"))
                LOGIN_FLAG -> loginButton?.applyButtonStyle(itemStyle.getContentStyle("button:button_"), true)
                REGISTER_FLAG -> registerButton?.applyButtonStyle(itemStyle.getContentStyle("button:button_"), true)
                SEARCH_FLAG -> searchButton?.apply {
                    applyButtonStyle(itemStyle.getContentStyle("button:button_"))
                    contentDescription = I18N.get("LOBBY_SEARCH_BUTTON_DESCRIPTION")
                }
            }

            // The mode is appended to the list that matches the filter. Other values, or no
            // filter, leave the mode visible in every user state.
            val allowedUserState = itemStyle.filter?.allowedUserState
            if (allowedUserState != null) {
                when (allowedUserState) {
                    com.bralevo.unified.commons.model.filter.Visibility.loggedOut -> loggedOutModes.add(viewMode)
                    com.bralevo.unified.commons.model.filter.Visibility.loggedIn -> loggedInModes.add(viewMode)
                    com.bralevo.unified.commons.model.filter.Visibility.loggedInWithDeposit -> loggedInWithDepositModes.add(viewMode)
                    else -> {}
                }
            }
            addMode(viewMode, container)
        }
    }

    /**
     * Limits annotated parameters to these flags; it is checked by lint only and has SOURCE
     * retention.
     */
    @IntDef(
            value = [
                TITLE_FLAG,
                LOGO_FLAG,
                MENU_FLAG,
                BACK_FLAG,
                SEARCH_FLAG,
                USER_STATE_FLAG,
                LOGIN_FLAG,
                REGISTER_FLAG,
                CASHIER_FLAG,
                SELECT_FLAG,
                CLOSE_FLAG,
                DELETE_FLAG])
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeFlags

    /**
     * Limits container parameters to the three container constants.
     */
    @IntDef(value = [LEFT_CONTAINER, CENTER_CONTAINER, RIGHT_CONTAINER])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Container

    companion object {
        /**
         * Each flag is a distinct single bit from 1 to 2048, so flags can be OR-ed into one value
         * for addMode(modes).
         */
        const val TITLE_FLAG = 1
        const val LOGO_FLAG = 1.shl(1)
        const val MENU_FLAG = 1.shl(2)
        const val BACK_FLAG = 1.shl(3)
        const val SEARCH_FLAG = 1.shl(4)
        const val USER_STATE_FLAG = 1.shl(5)
        const val LOGIN_FLAG = 1.shl(6)
        const val REGISTER_FLAG = 1.shl(7)
        const val CASHIER_FLAG = 1.shl(8)
        const val SELECT_FLAG = 1.shl(9)
        const val CLOSE_FLAG = 1.shl(10)
        const val DELETE_FLAG = 1.shl(11)

        /**
         * Container ids are powers of two like the flags, but each placement uses exactly one of
         * them.
         */
        const val LEFT_CONTAINER = 1
        const val CENTER_CONTAINER = 2
        const val RIGHT_CONTAINER = 4

        /**
         * Element ids from the navigation config that viewModeForStyle matches against
         * NavigationStyle.elementId.
         */
        const val NAVIGATION_TITLE = "navigation_title"
        const val NAVIGATION_LOGIN = "navigation_login"
        const val NAVIGATION_REGISTER_BUTTON = "navigation_register_button"
        const val NAVIGATION_CASHIER = "navigation_cashier"
        const val NAVIGATION_LOGIN_BUTTON = "navigation_login_button"
        const val NAVIGATION_CLOSE = "navigation_close"
        const val NAVIGATION_SEARCH = "navigation_search"
        const val NAVIGATION_LOGO = "navigation_logo"
        const val NAVIGATION_SELECT = "navigation_select"
        const val NAVIGATION_DELETE = "navigation_delete"

        /**
         * Keys passed to Style.getContentStyle to pick a sub-style of a config entry.
         */
        const val BUTTON_STYLE = "button:button_"
        const val LABEL_HEADER = "label:header_title"
        const val LABEL_LABEL_DARK = "label:label_dark"
        const val LABEL_SELECT_LABEL = "label:select_label"
        const val IMAGEVIEW_SELECT_ICON = "imageview:select_icon"
        /**
         * This order decides both the expansion order in addMode(modes) and, through map
         * insertion, the order of views within a shared container.
         */
        private val MODE_FLAGS = intArrayOf(
                TITLE_FLAG,
                LOGO_FLAG,
                MENU_FLAG,
                BACK_FLAG,
                SEARCH_FLAG,
                USER_STATE_FLAG,
                LOGIN_FLAG,
                REGISTER_FLAG,
                CASHIER_FLAG,
                SELECT_FLAG,
                CLOSE_FLAG,
                DELETE_FLAG)
    }
}

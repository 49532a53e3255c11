/*
 * Calls run in this order: onCreate builds the presenter, then onViewCreated finds the header,
 * sets it up from the arguments and paints the background. onStart, onResume and onPause are
 * passed on to the presenter after the framework call. Builder writes the header flags under the
 * private ARG_ keys, and setupHeader reads them back. When no arguments are present, every flag
 * reads as false.
 */
package com.bralevo.unified.header

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.dialogs.balancepopup.BalancePopupDialog
import com.bralevo.unified.ui.IView
import com.bralevo.unified.utils.SectionHelper
import com.bralevo.unified.utils.extentions.applyBackground
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the lobby's screens: creates the presenter, sets up the header (R.id.header_view) from
 * the screen's config style and the Builder's options, and wires its buttons to the navigator,
 * which is the host activity.
 */
abstract class HeaderFragment<P : HeaderContract.Presenter, N> : Fragment(), IView {

    /**
     * Null until onCreate, so every lifecycle call uses a safe call and does nothing before then.
     */
    var presenter: P? = null

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var headerView: HeaderView
        private set

    /**
     * An unchecked cast of the activity, so a host that is not an N is noticed only where the
     * value is used as one. It throws while the fragment is detached.
     */
    @Suppress("UNCHECKED_CAST")
    val navigator: N
        get() = requireActivity() as N

    /**
     * Reached through the application context, so it throws IllegalStateException while the
     * fragment has no context.
     */
    val middle: MiddleLayer
        get() = (requireContext().applicationContext as LobbyApplication).middleLayer

    /** The "kind:name" key of the screen's style in the common styles. */
    open val configType: String? get() = null
    open val screenName: String? get() = null
    /** The menu action that opens this screen; the host highlights its menu item. */
    open val action: Action? get() = null
    open val exitAction: Action? get() = null
    open val shouldHighlightMenuItem: Boolean get() = true
    open val fragmentScope: FragmentScope? get() = null

    /** The screen's style, looked up by [configType]. */
    open val configStyle: Style?
        get() = configType?.let { middle.repository.commonStyles.getConfigStyle(it) }

    /**
     * Starts true. Only setNotFirstShown clears it, and nothing here sets it back.
     */
    var isFirstShown = true
        private set

    /**
     * Called from onCreate, before any view exists, so the presenter it returns cannot touch
     * headerView yet.
     */
    abstract fun createPresenter(savedInstanceState: Bundle?): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold a HeaderView with the id header_view.
        headerView = view.findViewById(R.id.header_view)
        // A fragment made without Builder has no arguments. The empty Bundle then reads every flag
        // as false, so the header keeps its defaults.
        setupHeader(arguments ?: Bundle())
        applyScreenBackground(view)
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        // After the presenter has resumed, a host that implements Callback is told that this
        // screen is now showing.
        presenter?.onResume()
        (activity as? Callback)?.onScreenShown(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    /**
     * Leads to the main screen only when the host is a HeaderContract.Navigator. Otherwise it does
     * nothing.
     */
    override fun logout() {
        (activity as? HeaderContract.Navigator)?.goToMainScreen()
    }

    open fun areWaitingMessagesDisabled(): Boolean = false

    /**
     * Goes through the activity's back dispatcher, so any registered back callbacks run before the
     * default back handling.
     */
    open fun onBackButtonClicked() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    open fun applyScreenBackground(rootView: View) {
        // A layout without R.id.screen_background gets no background.
        rootView.findViewById<View>(R.id.screen_background)?.applyBackground(configStyle)
    }

    /**
     * Null while there is no view.
     */
    fun <T : View> findViewById(@IdRes id: Int): T? = view?.findViewById(id)

    /**
     * Throws when there is no view. The lookup itself is not checked for null.
     */
    fun <T : View> requireViewById(@IdRes id: Int): T = requireView().findViewById(id)

    fun setNotFirstShown() {
        isFirstShown = false
    }

    /** Null when the config has no footer; otherwise whether it has any footer items. */
    fun isFooterAllowedByConfigs(): Boolean? =
        middle.repository.configs.lobbyFooter?.footerItemList?.isNotEmpty()

    /** The sub header stays pinned under the header instead of scrolling away with the content. */
    fun isStickySubHeader(): Boolean = configStyle?.isStickySubHeader == true

    /** Pins [view] in its AppBarLayout. */
    fun clearScrollFlags(view: View?) {
        // Null input is ignored.
        view ?: return
        // Changes the params only when the parent gives the view AppBarLayout params.
        SectionHelper.getAppBarLayoutParams(view)?.let {
            view.layoutParams = SectionHelper.setupLayoutParams(it, true)
        }
    }

    private fun setupHeader(args: Bundle) {
        val repository = middle.repository
        // A style without navigation content gives the header an empty list.
        headerView.applyConfig(
            middle,
            configStyle?.navigation?.orderedContent?.toMutableList() ?: mutableListOf(),
            repository.styles,
            repository.commonStyles
        )
        // Back wins over menu: withBack().withMenu() gives only the back button.
        when {
            args.getBoolean(ARG_BACK) -> headerView.addMode(HeaderView.BACK_FLAG)
            args.getBoolean(ARG_MENU) -> headerView.addMode(HeaderView.MENU_FLAG)
        }
        if (args.getBoolean(ARG_NO_SEARCH)) headerView.hideSearchButton()
        if (args.getBoolean(ARG_NO_LOGIN)) headerView.hideLoginButton()
        if (args.getBoolean(ARG_NO_DEPOSIT)) headerView.hideDepositButton()

        // Cast once for each created view. When the host is not a HeaderContract.Navigator it is
        // null, and the buttons below do nothing.
        val navigator = activity as? HeaderContract.Navigator
        // The presenter is read at tap time, not when the listener is set.
        headerView.setHeaderListener { presenter?.headerClicked() }
        headerView.setBackButtonListener { onBackButtonClicked() }
        headerView.setMenuButtonListener { navigator?.showMenu() }
        headerView.setSearchButtonListener { navigator?.showSearch(null) }
        headerView.setLogoListener { navigator?.goToMainScreen() }
        headerView.setLoginButtonListener { navigator?.showLogin(false) }
        headerView.setRegisterButtonListener { navigator?.showRegistration(null) }
        headerView.setDepositButtonListener { navigator?.showDeposit() }
        headerView.setCloseButtonListener { navigator?.closeCurrentScreen() }
        // The header passes the balance view as the anchor. The popup goes into the child fragment
        // manager, so this fragment owns it.
        headerView.setShowBalancePopupListener { balance ->
            BalancePopupDialog.newInstance().apply { anchor = balance }.showDialog(childFragmentManager)
        }
        // Runs last, after the config, the modes and all the listeners are in place.
        headerView.initHeader(middle)
    }

    /** The host activity learns which screen is showing (its action, scope and menu highlight). */
    interface Callback {
        fun onScreenShown(fragment: HeaderFragment<*, *>)
    }

    /**
     * Subclasses supply createFragment and may add their own arguments in setupArgs.
     */
    abstract class Builder<F : HeaderFragment<*, *>> {
        private var withBack = false
        private var withMenu = false
        private var noSearch = false
        private var noLoginButton = false
        private var noDeposit = false

        abstract fun createFragment(): F

        /**
         * An override must call this one, or the header flags are lost and all of them read as
         * false.
         */
        open fun setupArgs(args: Bundle) {
            args.putBoolean(ARG_BACK, withBack)
            args.putBoolean(ARG_MENU, withMenu)
            args.putBoolean(ARG_NO_SEARCH, noSearch)
            args.putBoolean(ARG_NO_LOGIN, noLoginButton)
            args.putBoolean(ARG_NO_DEPOSIT, noDeposit)
        }

        /** A back button instead of the menu button. */
        open fun withBack(): Builder<F> = apply { withBack = true }

        open fun withMenu(): Builder<F> = apply { withMenu = true }

        open fun noSearch(): Builder<F> = apply { noSearch = true }

        open fun noLoginButton(): Builder<F> = apply { noLoginButton = true }

        /**
         * Passing false clears an earlier noDepositButton().
         */
        open fun noDepositButton(noDeposit: Boolean = true): Builder<F> = apply { this.noDeposit = noDeposit }

        /**
         * Each call makes a new Bundle, and it replaces any arguments that createFragment had set.
         */
        fun build(): F {
            val fragment = createFragment()
            val args = Bundle()
            setupArgs(args)
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        private const val ARG_BACK = "header_back"
        private const val ARG_MENU = "header_menu"
        private const val ARG_NO_SEARCH = "header_no_search"
        private const val ARG_NO_LOGIN = "header_no_login"
        private const val ARG_NO_DEPOSIT = "header_no_deposit"
    }

    /** True while the scope dialog (the choice of the screen's product) shows over the screen. */
    val scopeStateFlow = MutableStateFlow(false)
}

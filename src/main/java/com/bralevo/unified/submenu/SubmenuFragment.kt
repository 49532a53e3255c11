/*
 * Shows a titled list of submenu rows inside the shared header screen and passes row taps and
 * switch flips to a presenter. Callers go through newInstance or Builder, which put the title key,
 * the style as JSON and the cashier flag in the arguments bundle. The fragment reads these back on
 * demand. onViewCreated sets the header title, builds a SubmenuSection inside a
 * SectionableRecyclerAdapter when a style can be read, and schedules a single TalkBack
 * announcement. The presenter gets the same style, hands rows over through showItems and asks for
 * redraws through updateItems.
 */
package com.bralevo.unified.submenu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderView
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.utils.extentions.applyBackground

/**
 * Screen with a title and a list of submenu items, some of which can be toggled with a switch.
 */
class SubmenuFragment : HeaderFragment<SubmenuContract.Presenter, SubmenuContract.Navigator>(), SubmenuContract.View {

    override val configType: String = "screen_more:more"

    lateinit var section: SubmenuSection
    lateinit var adapter: SectionableRecyclerAdapter
    override var action: Action? = null

    /**
     * Parsed on first read from the JSON stored under ARGUMENT_STYLE and cached in the field. If
     * parsing yields null, the next read tries again.
     */
    var submenuStyle: MenuItemWrapperStyle? = null
        get() {
            if (field == null) {
                val gson = Gson()
                // Gson returns null for a null string, so a missing argument leaves the style null
                // instead of throwing.
                field = gson.fromJson(arguments?.getString(ARGUMENT_STYLE), MenuItemWrapperStyle::class.java)
            }
            return field
        }
        private set

    override val screenName: String = "submenu"
    override fun applyScreenBackground(rootView: View) {
        super.applyScreenBackground(rootView)
        val screenBackground = rootView.findViewById<View>(R.id.screen_background)
        // apply sets backgroundColor on the cached style object itself, so later readers of
        // submenuStyle see backgroundColorSubmenu as its background colour.
        screenBackground.applyBackground(submenuStyle?.apply { backgroundColor = backgroundColorSubmenu })
    }

    val titleId: String?
        get() = arguments?.getString(ARGUMENT_TITLE_ID)

    val isCashier: Boolean
        get() = arguments?.getBoolean(ARGUMENT_IS_CASHIER) ?: false

    override val viewContext: Context
        get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_submenu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.addMode(HeaderView.TITLE_FLAG)
        // A null or empty title id falls back to the "Settings" key, so the header always gets a
        // localized title.
        headerView.setTitleWithMode(I18N.get(if (titleId.isNullOrEmpty()) "Settings" else titleId))

        val submenuStyle = submenuStyle
        // The adapter and section are only created when a style was read; with no style the
        // recycler is left without an adapter.
        if (submenuStyle != null) {
            adapter = SectionableRecyclerAdapter(null, savedInstanceState)
            section = SubmenuSection(requireContext(), middle, submenuStyle, listener)
            adapter.addSection(section)
            findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                layoutManager = LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL,
                        false)
                adapter = this@SubmenuFragment.adapter
            }
        }

        initTalkBack()

    }

    /**
     * Announces the header title for TalkBack once the screen has been laid out.
     */
    fun initTalkBack() {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the title is announced
                // once and not on every relayout.
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                headerView.talkBackTitle()
            }
        })
    }

    override fun scrollContentUp() {
        findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
    }

    override fun showFingerprintEnabledDialog() {
        Alert.builder()
                .message(I18N.get("LOBBY_POPUP_FINGERPRINT_ID_ENABLED"))
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
                .show(childFragmentManager, "fingerprintEnabled")
    }

    override fun createPresenter(savedInstanceState: Bundle?): SubmenuContract.Presenter {
        // The action is set before the presenter exists: OpenCashier when the cashier flag was
        // passed, otherwise None.
        action = when {
            isCashier -> Action.OpenCashier
            else -> Action.None
        }
        return SubmenuPresenter(this, navigator, middle, submenuStyle!!, lifecycleScope)
    }

    override fun showTitle(title: String?) {
        headerView.addMode(HeaderView.TITLE_FLAG)
        headerView.setTitle(title)
    }

    override fun showItems(itemList: List<SubmenuItem>) {
        // An empty list sends the user to the main screen, but the empty data is still handed to
        // the section.
        if (itemList.isEmpty()) {
            navigator.goToMainScreen()
        }
        section.data = itemList
    }

    override fun updateItems() {
        // Rebinds every row, so switch states and styles are reapplied from the current items.
        adapter.notifyDataSetChanged()
    }

    class Builder(val titleId: String?, val submenuStyle: Style, val isCashier: Boolean) : HeaderFragment.Builder<SubmenuFragment>() {

        /**
         * These keys must match the ones the fragment reads back; the style goes in as Gson JSON
         * and is read back as MenuItemWrapperStyle.
         */
        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putString(ARGUMENT_TITLE_ID, titleId)
            args.putString(ARGUMENT_STYLE, Gson().toJson(submenuStyle))
            args.putBoolean(ARGUMENT_IS_CASHIER, isCashier)
        }

        override fun createFragment(): SubmenuFragment {
            return SubmenuFragment()
        }
    }

    /**
     * Presenter calls use a safe call, so clicks that arrive before the presenter exists are
     * dropped.
     */
    private val listener = object : SubmenuSection.OnItemClickListener {
        override fun onItemClick(item: SubmenuItem) {
            presenter?.onItemClick(item)
        }

        override fun onItemChanged(item: SubmenuItem, enabled: Boolean) {
            presenter?.onItemChanged(item, enabled)
        }
    }

    companion object {

        const val ARGUMENT_STYLE = "style"
        const val ARGUMENT_TITLE_ID = "title_id"
        const val ARGUMENT_IS_CASHIER = "is_cashier"

        /**
         * With the defaults the screen has no deposit button and has a back button. Passing
         * withBackButton = false shows the menu button instead, and search is turned off in every
         * case.
         */
        fun newInstance(titleId: String?, submenuStyle: Style, noDeposit: Boolean = true, isCashier: Boolean = false, withBackButton: Boolean = true): SubmenuFragment {
            val builder: HeaderFragment.Builder<SubmenuFragment> = Builder(titleId, submenuStyle, isCashier)
            builder.noDepositButton(noDeposit)
            if (withBackButton) {
                builder.withBack()
            } else {
                builder.withMenu()
            }
            builder.noSearch()
            return builder.build()
        }
    }
}

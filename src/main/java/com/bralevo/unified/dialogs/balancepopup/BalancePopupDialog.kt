/*
 * Shows a dialog listing the user's balances, styled from the balance config for the current
 * balance scope. `onAttach` builds the presenter over the injected `middle`. `onResume` and
 * `onPause` start and stop the presenter. While it runs, the presenter calls back into
 * `showUserBalance` and `showKingdomRiseView`; these fill the adapter and cap the list height.
 * `onViewCreated` binds the views and applies the popup, header and button styles. `onStart`
 * places the window: under `anchor` on tablets, and at the bottom of the screen on phones.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.balancescope.BalanceScopeHelper
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.externalpage.ExternalPageContract
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyStyle
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class BalancePopupDialog : DaggerDialogFragment(), BalancePopupContract.View {

    /**
     * Uses `requireActivity`, so it only works while the fragment is attached to an activity.
     */
    private val navigator: BalancePopupContract.Navigator = object : BalancePopupContract.Navigator {
        override fun openUrlInWebView(url: String, noHeader: Boolean) {
            AndroidUtils.openUrlInWebView(requireActivity(), url, noHeader, true)
        }
    }

    private lateinit var footer: LinearLayout
    private lateinit var headerAmount: TextView
    private lateinit var headerIcon: ImageView
    private lateinit var headerLabel: TextView
    private lateinit var headerBackground: View
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: BalancesAdapter
    private lateinit var btnBalances: AppCompatButton
    private lateinit var btnBonuses: AppCompatButton

    @Inject
    lateinit var middle: MiddleLayer

    private lateinit var presenter: BalancePopupContract.Presenter

    var depositClickListener: View.OnClickListener = View.OnClickListener { }
    /**
     * The view the tablet popup is placed under; when it is null, its position and size count as
     * zero.
     */
    var anchor: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come after `super.onAttach`, because the dagger-android base class injects `middle`
        // there and the model is built from it.
        presenter = BalancePopupPresenter(this, BalancePopupModel(middle), navigator, lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The value returned by `super` is ignored; the layout is always inflated here without
        // attaching it to `container`.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.balance_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler = view.findViewById(R.id.rv_balances)
        btnBalances = view.findViewById(R.id.btn_balances)
        btnBonuses = view.findViewById(R.id.btn_bonuses)
        headerBackground = view.findViewById(R.id.header_balance_background)
        headerLabel = view.findViewById(R.id.header_label)
        headerIcon = view.findViewById(R.id.header_icon)
        headerAmount = view.findViewById(R.id.header_amount)
        footer = view.findViewById(R.id.footer_layout)
        adapter = BalancesAdapter()
        // Taps on the K-rise row go to the presenter, which decides the navigation.
        adapter.setOnKriseListener(View.OnClickListener { presenter.navigateToKRiseShop() })
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        val balanceConfigs = middle.repository.configs.balancesConfigs
        val currentBalanceScope = BalanceScopeHelper.currentBalanceScope

        // The balances map may be null or may lack the current scope; `config` is then null, and
        // every style below is passed on as null.
        val config = balanceConfigs.balances?.let {
            it[currentBalanceScope]
        }
        val popUpStyle = config?.popUpStyle
        adapter.style = popUpStyle
        view.applyBasicStyle(popUpStyle?.getContentStyle("view:popup"))
        headerBackground.applyBasicStyle(popUpStyle?.getContentStyle("view:header"))
        headerIcon.applyStyle(popUpStyle?.getContentStyle("imageview:header_icon"))
        headerLabel.applyStyle(popUpStyle?.getContentStyle("label:header_title"))
        headerAmount.applyStyle(popUpStyle?.getContentStyle("label:header_amount"))

        val balancesStyle = popUpStyle?.getContentStyle("button:balances")
        val bonusesStyle = popUpStyle?.getContentStyle("button:bonuses")
        btnBalances.applyButtonStyle(balancesStyle, true)
        btnBonuses.applyButtonStyle(bonusesStyle, true)

        btnBonuses.setOnClickListener {
            // The configured action string is matched against the `Action` enum names. A null or
            // unknown name falls to the empty `else`, so the tap does nothing.
            when (Action.values().firstOrNull { it.name == bonusesStyle?.action }) {
                Action.OpenUrl -> bonusesStyle?.actionData?.let {
                    val url = it.url
                    // The dialog is dismissed only when a URL is present. If the activity is not
                    // an `ExternalPageContract.Navigator`, the open is skipped but the dialog
                    // still closes.
                    if (url != null) {
                        (requireActivity() as? ExternalPageContract.Navigator)
                            ?.openUrl(ExternalPageParams(url, isUsePostMessageWrapper = it.isUsePostMessageWrapper), false)
                        dismiss()
                    }
                }
                else -> {

                }
            }
        }

        btnBalances.setOnClickListener {
            // Same handling as the bonuses button, but driven by the balances button style.
            when (Action.values().firstOrNull { it.name == balancesStyle?.action }) {
                Action.OpenUrl -> balancesStyle?.actionData?.let {
                    val url = it.url
                    if (url != null) {
                        (requireActivity() as? ExternalPageContract.Navigator)
                            ?.openUrl(ExternalPageParams(url, isUsePostMessageWrapper = it.isUsePostMessageWrapper), false)
                        dismiss()
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Reads the same scope config as `onViewCreated`; `orderedContent` falls back to an empty
     * list, so the adapter gets split balances with no ordering entries.
     */
    override fun showUserBalance(userState: UserState) {
        val currentBalanceScope = BalanceScopeHelper.currentBalanceScope
        headerAmount.text = userState.getFormattedPopUpBalance(currentBalanceScope)
        val balanceConfigs = middle.repository.configs.balancesConfigs
        val config = balanceConfigs.balances?.let {
            it[currentBalanceScope]
        }
        val balances = config?.expandedBalance?.orderedContent ?: emptyList()

        adapter.setData(userState.splitBalances, balances)
        // Caps the list height against the footer, using positions from the last layout pass.
        checkBounds()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun showKingdomRiseView(krise: Balance) {
        // Adds the K-rise entry to the rows already shown, then caps the list again, since the
        // extra row can push it past the footer.
        adapter.addKRiseBalance(krise)
        checkBounds()
    }

    override fun onResume() {
        super.onResume()
        // Tying the presenter to resume and pause means data is requested again each time the
        // dialog comes back to the foreground.
        presenter.onViewCreated()
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewDestroyed()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only after `super.onStart`, so the placement is done here; if
        // there is no window, nothing is adjusted.
        adjustDialog()
    }

    override fun dismissView() {
        presenter.onViewDestroyed()
        dismiss()
    }

    private fun adjustDialog() {
        val window = dialog?.window ?: return
        val context = requireContext()
        if (AndroidUtils.isTablet(context)) {
            adjustForTablet(window)
        } else {
            adjustForPhone(window)
        }
    }

    private fun adjustForTablet(window: Window) {
        // The tablet popup has a fixed width, taken from a dimension resource.
        val width = context?.resources?.getDimensionPixelSize(R.dimen.phone_360dp_w) ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // With TOP|START gravity, `x` and `y` below act as offsets from the window's top-left
        // corner.
        window.setGravity(Gravity.TOP or Gravity.START)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        val arr = intArrayOf(0, 0)
        anchor?.getLocationInWindow(arr)
        val anchorHeight = anchor?.height ?: 0
        val anchorWidth = anchor?.width ?: 0
        val params = window.attributes
        // Puts the popup's right edge 16dp past the anchor's right edge. Example: anchor x=900,
        // anchor width 48, popup width 720 and 16dp=32px give x = 900 - 720 + 48 + 32 = 260.
        params.x = arr[0] - width + anchorWidth + AndroidUtils.dpToPixels(requireContext(), 16)
        // Puts the popup directly below the anchor's bottom edge.
        params.y = arr[1] + anchorHeight
        window.attributes = params
    }

    private fun adjustForPhone(window: Window) {
        val size = Point()
        // The display size in pixels decides the width below.
        window.windowManager.defaultDisplay.getSize(size)
        val gravity = if (AndroidUtils.isTablet(requireContext())) Gravity.CENTER_VERTICAL else Gravity.BOTTOM
        window.setGravity(gravity or Gravity.CENTER_HORIZONTAL)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Portrait screens use the full width. Landscape uses a width equal to the screen height,
        // e.g. 2340x1080 gives width 1080, which keeps the sheet narrow.
        val width = if (size.x < size.y) ViewGroup.LayoutParams.MATCH_PARENT else size.y
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
    }

    private fun checkBounds() {
        // Acts only when the list's bottom runs below the footer's top, and then fixes its height
        // to the space between the header and the footer. Example: header bottom 200 and footer
        // top 900 give 700. It never grows the list back. Before the first layout all positions
        // are 0, so nothing changes.
        if (recycler.bottom > footer.top) {
            val headerBottom = headerBackground.bottom
            val maxHeight = footer.top - headerBottom
            val layoutParams = recycler.layoutParams
            layoutParams.height = maxHeight
            recycler.layoutParams = layoutParams
        }
    }

    companion object {
        /**
         * The fragment tag used by `showDialog`.
         */
        const val TAG = "BalancePopupDialog"

        fun newInstance(): BalancePopupDialog {
            // Callers set `anchor` and `depositClickListener` on the returned instance themselves.
            return BalancePopupDialog()
        }
    }
}

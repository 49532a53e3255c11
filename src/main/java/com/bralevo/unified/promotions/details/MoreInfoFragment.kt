/*
 * Shows one promotion, chosen by the id passed in the arguments, on a screen of its own. The
 * fragment starts with the no-promotion view visible. Its inner presenter subscribes to that
 * promotion while the screen is resumed, and each emission fills or updates the card and hides the
 * empty view. Card taps go back to the presenter, which runs the promotion's action through the
 * navigator or opens the more-info URL outside the app.
 */
package com.bralevo.unified.promotions.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.databinding.FragmentPromotionsMoreInfoBinding
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.promotions.PromotionView
import com.bralevo.unified.promotions.PromotionsFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** One promotion's card on a page of its own; "no promotion" while it is not (or no longer) on offer. */
class MoreInfoFragment : HeaderFragment<MoreInfoContract.Presenter, MoreInfoContract.Navigator>(), MoreInfoContract.View {

    private lateinit var binding: FragmentPromotionsMoreInfoBinding

    override val configType: String get() = PromotionsFragment.STYLE_CONFIG_TYPE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPromotionsMoreInfoBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitleWithMode(I18N["LOBBY_PROMOTIONS_SCREEN_TITLE"])
        // Visible from creation until showPromotion first runs.
        binding.noPromotionsView.visibility = View.VISIBLE
    }

    override fun createPresenter(savedInstanceState: Bundle?): MoreInfoContract.Presenter =
        MoreInfoPresenter(this, navigator, middle, requireArguments().getString(ARG_ID)!!)

    override fun showPromotion(promotionInfo: PagePromotionInfo) {
        val holder: FrameLayout = binding.promotionView
        // The card is created once and reused: later emissions only update it, and the callback is
        // set only on creation, by which point the presenter must exist.
        val card = holder.getChildAt(0) as? PromotionView
            ?: PromotionView.newInstance(requireContext(), holder).also { holder.addView(it); it.setCallback(presenter!!) }
        card.update(promotionInfo)
        binding.noPromotionsView.visibility = View.GONE
    }

    class Builder : HeaderFragment.Builder<MoreInfoFragment>() {
        override fun createFragment() = MoreInfoFragment()
    }

    private inner class MoreInfoPresenter(
        view: MoreInfoContract.View, navigator: MoreInfoContract.Navigator?, private val middle: MiddleLayer, private val id: String
    ) : HeaderPresenter<MoreInfoContract.View, MoreInfoContract.Navigator>(view, navigator), MoreInfoContract.Presenter {

        private var job: Job? = null

        override fun onResume() {
            // Collected on the fragment's lifecycle scope; onPause cancels it, so each resume
            // starts a fresh subscription.
            job = middle.promotions.getPagePromotionById(id).onEach { view.showPromotion(it) }.launchIn(lifecycleScope)
        }

        override fun onPause() {
            job?.cancel()
        }

        /** Here the card runs its action; one without an action is already showing all it has. */
        override fun onBannerClicked(promotionInfo: PagePromotionInfo) {
            val item = promotionInfo.promotionItem
            // A promotion with no action, or with Action.None, does nothing here, unlike the list
            // screen, which opens the details for it.
            if (item.action != null && item.action != Action.None) navigator?.handlePromotionClick(item)
        }

        override fun onMoreInfoClicked(url: String) {
            (navigator as? ExternalPageNavigator)?.openUrl(ExternalPageParams(url), false)
        }
    }

    companion object {
        private const val ARG_ID = "promotion_id"

        fun newInstance(promotionId: String): MoreInfoFragment =
            Builder().withBack().build().apply { requireArguments().putString(ARG_ID, promotionId) }
    }
}

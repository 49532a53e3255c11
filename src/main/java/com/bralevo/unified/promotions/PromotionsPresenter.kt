package com.bralevo.unified.promotions

import androidx.lifecycle.LifecycleCoroutineScope
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.sortFiltersSection.HorizontalScrollContainer
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.header.HeaderPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the promotions of the selected category while the screen is resumed. A card opens its
 * promotion's action, or its details when it has none; "more info" opens its page.
 */
class PromotionsPresenter(
    view: PromotionsContract.View,
    navigator: PromotionsContract.Navigator?,
    middle: MiddleLayer,
    private val scope: LifecycleCoroutineScope
) : HeaderPresenter<PromotionsContract.View, PromotionsContract.Navigator>(view, navigator),
    PromotionsContract.Presenter {

    private val promotions = middle.promotions
    private var job: Job? = null

    /** The category strip's scroll offset is kept with the promotions, for the next visit. */
    override val scrollContainer: HorizontalScrollContainer get() = promotions

    override fun onResume() = showPromotions()

    override fun onPause() {
        job?.cancel()
    }

    override fun headerClicked() = view.scrollContentUp()

    override fun onCategoryClicked(category: CategoryContentRule) {
        promotions.categorySelected = category.id
        showPromotions()
    }

    override fun isCategorySelected(category: CategoryContentRule) = category.id == promotions.categorySelected

    override fun onBannerClicked(promotionInfo: PagePromotionInfo) {
        val item = promotionInfo.promotionItem
        if (item.action == null || item.action == Action.None) navigator?.openPromotionDetails(item)
        else navigator?.handlePromotionClick(item)
    }

    override fun onMoreInfoClicked(url: String) {
        (navigator as? ExternalPageNavigator)?.openUrl(ExternalPageParams(url), false)
    }

    private fun showPromotions() {
        job?.cancel()
        job = promotions.getPromotionsState().onEach { view.showPromotions(it) }.launchIn(scope)
    }
}

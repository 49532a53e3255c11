/*
 * Defines how the promotions screen's navigator, presenter and view talk to each other: the
 * presenter takes banner, more-info and category clicks, and the view renders a PromotionsState
 * and scrolls back to the top.
 */
package com.bralevo.unified.promotions

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.config.lobby.sortFiltersSection.HorizontalScrollContainer
import com.bralevo.middle.promotions.PromotionsState
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.main.sorting.FiltersByCategorySection
import com.bralevo.unified.ui.IView

interface PromotionsContract {

    interface Navigator : ICommonNavigator {
        fun openPromotionDetails(promotionItem : PromotionItem)
    }

    interface Presenter : HeaderContract.Presenter,
        FiltersByCategorySection.CategoryClickListener {
        /**
         * Horizontal scroll container handed to the category filter section.
         */
        val scrollContainer: HorizontalScrollContainer
        fun onBannerClicked(promotionInfo: PagePromotionInfo)
        /**
         * Receives the URL attached to a promotion's more-info action.
         */
        fun onMoreInfoClicked(url: String)
    }

    interface View : IView {
        fun showPromotions(promotionsState: PromotionsState)

        fun scrollContentUp()

    }
}

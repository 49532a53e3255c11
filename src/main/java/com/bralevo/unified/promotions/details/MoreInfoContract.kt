/*
 * Declares the roles of the single-promotion screen: its navigator, a presenter that handles
 * header and card taps, and a view that receives the promotion to display.
 */
package com.bralevo.unified.promotions.details

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.promotions.PromotionsCallback
import com.bralevo.unified.ui.IView

interface MoreInfoContract {
    interface Navigator : ICommonNavigator

    interface Presenter : HeaderContract.Presenter, PromotionsCallback

    interface View : IView {
        fun showPromotion(promotionInfo: PagePromotionInfo)
    }
}

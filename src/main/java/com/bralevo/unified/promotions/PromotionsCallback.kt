package com.bralevo.unified.promotions

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo

/** Taps on a promotion card. */
interface PromotionsCallback {
    fun onBannerClicked(promotionInfo: PagePromotionInfo)
    fun onMoreInfoClicked(url: String)
}

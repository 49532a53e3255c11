package com.bralevo.middle.promotions

import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.sortFiltersSection.HorizontalScrollContainer
import kotlinx.coroutines.flow.Flow

/**
 * The configured promotions that may be shown now: banners, and the promotions page with its
 * categories. It also keeps the page's state (selected category, category strip scroll) between
 * visits of the screen.
 */
interface Promotions : HorizontalScrollContainer {
    var promotionCache: DataContainer?
    var categorySelected: String

    fun getBannerPromotions(styleId: String): Flow<List<BannerInfo>>
    fun getPagePromotionById(id: String): Flow<PagePromotionInfo>
    fun getPromotionsState(): Flow<PromotionsState>
    fun stopRefresher()
}

/** The promotions page: the promotions of the selected category and the categories offered. */
data class PromotionsState(val promos: List<PagePromotionInfo>, val categories: List<CategoryContentRule>)

/** Data kept for the promotions between screens. */
class DataContainer

package com.bralevo.middle.promotions

import com.bralevo.middle.lobby.model.promotions.PromotionItem

/** The promotions screen's content. */
class PromotionsState(val promotions: List<PromotionItem>)

package com.bralevo.middle.lobby.model.promotions

/** A promotion shown as a page banner. */
class PagePromotionInfo(val promotionItem: PromotionItem)

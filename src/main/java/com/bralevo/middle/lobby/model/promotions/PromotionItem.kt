package com.bralevo.middle.lobby.model.promotions

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData

/** A promotion as shown: texts (I18N keys), its image for the place it is shown in, and its action. */
class PromotionItem(
    val id: String,
    val name: String?,
    val description: String?,
    val image: String,
    val action: Action?,
    val actionData: ActionData?,
    val actionButtonText: String?,
    val moreInfoText: String?,
)

/** A promotion shown as a banner, with the banner's style. */
class BannerInfo(val promotionItem: PromotionItem, val style: Style)

/** A promotion shown as a card of the promotions page, with the card's style. */
open class PagePromotionInfo(val promotionItem: PromotionItem, val style: Style)

package com.bralevo.middle.lobby.model.promotions

import com.bralevo.unified.commons.menu.ActionData

/**
 * One promotion the lobby shows; its action data says what it opens (or which file to fetch).
 */
class PromotionItem(val actionData: ActionData?)

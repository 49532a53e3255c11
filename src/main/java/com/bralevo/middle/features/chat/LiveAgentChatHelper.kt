package com.bralevo.middle.features.chat

import com.bralevo.middle.webx.WebX
import com.bralevo.unified.commons.UrlType

/** The live-agent chat of the logged-in player. */
class LiveAgentChatHelper(private val webX: WebX) {
    /** The chat page: the external chat's URL id with the server's live-agent query. */
    suspend fun getChatUrl(): String = UrlType.EXTERNAL_CHAT.id + webX.getLiveAgentUrl()
}

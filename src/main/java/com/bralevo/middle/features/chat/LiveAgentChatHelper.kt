package com.bralevo.middle.features.chat

import com.bralevo.middle.webx.WebX

/** The live-agent chat of the logged-in player. */
class LiveAgentChatHelper(private val webX: WebX) {
    /** The chat page's URL, from the server. */
    suspend fun getChatUrl(): String = webX.getLiveAgentUrl()
}

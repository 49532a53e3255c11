package com.bralevo.unified.chat

import androidx.fragment.app.Fragment
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.externalpage.ExternalPageFragment

/**
 * The lobby's own chat screen, opened from the header's chat button: the player's chat page (URL
 * id "chat") under the chat title.
 */
class ChatFragment : ExternalPageFragment() {
    companion object {
        fun newInstance(): Fragment = object : ExternalPageFragment.Builder() {
            override fun createFragment() = ChatFragment()
        }.withBack().withTitle(I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE")).withUrlId(UrlType.CHAT.id).build()
    }
}

package com.bralevo.middle

import com.bralevo.unified.commons.UrlType

// The app events: gateway messages the server sends to a logged-in player's app.

/** Open one of the IMS pages (a URL id) under [title]. */
class OpenImsPageEvent(val title: String, val page: UrlType) : IMiddleLayer.AppEvent

/** Show the games of the bonus offered in dialog [dialogId]. */
class BonusDetailsEvent(val dialogId: String) : IMiddleLayer.AppEvent

/** Show the player's virtual card. */
class VirtualCardEvent : IMiddleLayer.AppEvent

/** Open the live-agent chat (an agent takes up the player's request). */
class LiveAgentChatEvent : IMiddleLayer.AppEvent

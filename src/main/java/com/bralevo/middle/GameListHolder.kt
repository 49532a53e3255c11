package com.bralevo.middle

import com.bralevo.unified.commons.model.LobbyGameInfo

/** A list of games one screen hands the next. */
class GameListHolder {
    var list: List<LobbyGameInfo> = emptyList()
}

package com.bralevo.core.client.ums.info

/** One of the player's tags on the server: [type] is "text" or "date" ("yyyy-MM-dd HH:mm:ss"). */
class PlayerTagData {
    var name: String? = null
    var type: String? = null
    var value: String? = null
}

class GetPlayerTagsInfo(val tags: List<PlayerTagData>)

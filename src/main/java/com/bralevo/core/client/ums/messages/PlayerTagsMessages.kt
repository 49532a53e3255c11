package com.bralevo.core.client.ums.messages

import com.bralevo.core.client.ums.info.GetPlayerTagsInfo
import com.bralevo.core.client.ums.info.PlayerTagData

// The logged-in player's tags: read them, set some of them, and hear when they change.

class GetPlayerTagsRequest

class GetPlayerTagsResponse(val data: GetPlayerTagsInfo?)

class GetPlayerTagsErrorResponse(val errorCode: Int, val errorMessage: String?)

/** Sets these tags, keeping the others. */
class UpdatePlayerTagsRequest(val tags: Array<PlayerTagData>)

class UpdatePlayerTagsResponse

class RequestTagsErrorResponse(val errorCode: Int, val errorMessage: String?)

/** The player's tags changed on the server. */
class PlayerTagsChangedNotification

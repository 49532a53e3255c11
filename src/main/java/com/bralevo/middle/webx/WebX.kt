package com.bralevo.middle.webx

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.network.Network
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.TimeZone

/** The server's web calls: server time, regulation warning, live-agent chat and external cashier URLs, the active leaderboard, version check. */
class WebX(private val network: Network) {

    private val gson = Gson()

    /** With [enabled] false: no zone and no offset (the device's own clock). */
    suspend fun getServerTimeOffset(enabled: Boolean): ServerTimeOffsetInfo {
        if (!enabled) return ServerTimeOffsetInfo()
        val time = gson.fromJson(network.webCall("/webx/serverTime"), ServerTime::class.java)
        val now = System.currentTimeMillis()
        val serverWallClock = time.serverTime + TimeZone.getTimeZone(time.serverTimeZone).getOffset(time.serverTime)
        return ServerTimeOffsetInfo(time.serverTimeZone, now + TimeZone.getDefault().getOffset(now) - serverWallClock)
    }

    suspend fun getRegulationWarningMessage(): RegulationWarningMessage =
        gson.fromJson(network.webCall("/webx/regulationWarningMessage"), RegulationWarningMessage::class.java)

    suspend fun getLiveAgentUrl(): String = url(network.webCall("/webx/liveAgentUrl"))

    suspend fun getExternalCashierUrl(urlId: String): String =
        url(network.webCall("/webx/externalCashierUrl", mapOf("urlId" to urlId)))

    /** The logged-in player's active leaderboard. */
    suspend fun getActiveLeaderboard(): LeaderboardInfo = gson.fromJson(network.webCall("/webx/leaderboard"), LeaderboardInfo::class.java)

    /** False when the server no longer supports the app's [version]. */
    suspend fun isVersionSupported(version: String): Boolean =
        gson.fromJson(network.webCall("/webx/versionCheck", mapOf("version" to version)), JsonObject::class.java)["supported"].asBoolean

    private fun url(body: String) = gson.fromJson(body, JsonObject::class.java)["url"].asString

    private class ServerTime(val serverTimeZone: String, val serverTime: Long)
}

/** The regulation warning for the session; [timeStamp] tells one warning from the next. */
data class RegulationWarningMessage(val timeStamp: Long, val message: String?)

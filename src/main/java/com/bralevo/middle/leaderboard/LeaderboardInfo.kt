package com.bralevo.middle.leaderboard

import com.bralevo.leaderboards.common.types.domain.AccumulationRule

/** A leaderboard as the game scene shows it; [serverTimeOffset] is the server's clock minus the device's, in ms. */
data class LeaderboardInfo(
    val displayName: String?,
    val status: Status?,
    val leaderboardRules: List<AccumulationRule>?,
    val leaderboardEndTime: String,
    val serverTimeOffset: Long
) {
    enum class Status { ACTIVE, FINISHED }
}

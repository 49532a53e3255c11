package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo
import kotlinx.coroutines.flow.Flow

/** A leaderboard notification: shown for [delay] ms at [shouldBeShownAt] (device clock), or at once when null. */
data class NotificationData(
    val title: String?,
    val message: Flow<String>,
    val leaderboard: LeaderboardInfo,
    val delay: Long,
    val position: LeaderBoardViewModel.WidgetPosition,
    val shouldBeShownAt: Long?
)

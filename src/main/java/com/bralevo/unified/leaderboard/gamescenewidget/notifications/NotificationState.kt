/*
 * fitTheBill decides, from the current and previous leaderboard info, the widget position and the
 * optional rule, whether this kind applies. getNotificationData builds what it shows from the same
 * inputs, without the previous info.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData

/** One kind of leaderboard notification: when it applies and what it shows. */
interface NotificationState {
    fun fitTheBill(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, previousState: LeaderboardInfo?, rule: AccumulationRule?): Boolean
    fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, rule: AccumulationRule?): NotificationData
}

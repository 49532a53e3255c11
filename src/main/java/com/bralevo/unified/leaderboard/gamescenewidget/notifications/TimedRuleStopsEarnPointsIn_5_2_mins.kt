/*
 * Decides whether a leaderboard should warn that an accumulation rule is about to stop earning
 * points, and builds that warning. fitTheBill is the gate. It accepts a rule only if it is new
 * compared with the previous leaderboard state, the leaderboard is active, the rule ends at a
 * different time from the leaderboard and more than two minutes remain. getNotificationData then
 * schedules the message and fills the remaining time into the localized text.
 */
package com.bralevo.unified.leaderboard.gamescenewidget.notifications

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.calculateMillisTillEnd
import com.bralevo.unified.leaderboard.convertDateToMillis
import com.bralevo.unified.leaderboard.formatTime
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData
import com.bralevo.unified.utils.corouatines.flowJust

class TimedRuleStopsEarnPointsIn_5_2_mins : NotificationState {

    val messageId = "LOBBY_LEADER_BOARD_STOPS_EARN_POINTS_IN_5_2_MINS"
    val displayTime: Long = 10000
    private val _5min: Long = 5 * 60 * 1000
    private val _2min: Long = 2 * 60 * 1000
    private val status = LeaderboardInfo.Status.ACTIVE

    /**
     * If a previous state already lists a rule with the same ruleCode, the rule is rejected, so a
     * rule seen before does not raise the warning again.
     */
    override fun fitTheBill(
        leaderBoardInfo: LeaderboardInfo,
        position: LeaderBoardViewModel.WidgetPosition,
        previousState: LeaderboardInfo?,
        rule: AccumulationRule?
    ) = (previousState == null || previousState.leaderboardRules?.none { it.ruleCode == rule?.ruleCode } == true)
            && leaderBoardInfo.status == status
            && rule != null
            && rule.endDateTime != leaderBoardInfo.leaderboardEndTime
            && rule.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset) > _2min

    override fun getNotificationData(leaderBoardInfo: LeaderboardInfo, position: LeaderBoardViewModel.WidgetPosition, rule: AccumulationRule?): NotificationData {
        // Show the notification five minutes before the rule ends
        val shouldBeShownAt = rule?.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset)?.let { if (it > _5min) rule.endDateTime.convertDateToMillis(leaderBoardInfo.serverTimeOffset) - _5min else null }
        // With 8 minutes left, the message is scheduled for the rule's end minus 5 minutes and
        // shows 5 minutes. With 3 minutes left, shouldBeShownAt is null and the text shows the
        // remaining 3 minutes. The rule must be non-null here, because the result is forced with
        // !!.
        val beforeEndTime = rule?.calculateMillisTillEnd(leaderBoardInfo.serverTimeOffset)?.let { timeToEnd ->
            if (timeToEnd > _5min) formatTime(_5min) else formatTime(timeToEnd)
        }
        return NotificationData(leaderBoardInfo.displayName, I18N[messageId].replace("{0}", beforeEndTime!!).flowJust(),
            leaderboard = leaderBoardInfo, delay = displayTime, position = position,
            shouldBeShownAt = shouldBeShownAt
        )
    }

}

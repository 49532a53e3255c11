package com.bralevo.leaderboards.common.types.domain

/** A leaderboard's rule for earning points; [endDateTime] is the server's date, as the board's own. */
data class AccumulationRule(val ruleCode: String?, val endDateTime: String)

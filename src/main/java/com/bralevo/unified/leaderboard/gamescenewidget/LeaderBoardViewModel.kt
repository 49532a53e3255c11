package com.bralevo.unified.leaderboard.gamescenewidget

class LeaderBoardViewModel {
    /** Where the leaderboard widget sits on the game scene. */
    enum class WidgetPosition { LEFT, RIGHT }
}

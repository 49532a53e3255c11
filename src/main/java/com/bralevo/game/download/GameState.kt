package com.bralevo.game.download

/** Where a game stands on this device. */
enum class GameState {
    Non, Downloading, Paused, CheckingUpdate, WaitingForUpdate, Installed
}

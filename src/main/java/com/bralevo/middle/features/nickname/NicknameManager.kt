package com.bralevo.middle.features.nickname

/** The player's nickname, asked for after login when missing. */
class NicknameManager

package com.bralevo.unified

/**
 * Marks the lobby's main activity.
 */
interface LobbyActivity

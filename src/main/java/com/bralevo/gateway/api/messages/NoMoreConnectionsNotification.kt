package com.bralevo.gateway.api.messages

/** The gateway takes no more connections of this player (one was opened elsewhere). */
class NoMoreConnectionsNotification

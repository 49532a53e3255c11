package com.bralevo.casino.gateway.game.messages.common

import com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo
import com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo

/** The server asks to show a player dialog now. */
class PlayerDialogNotification(val data: PlayerDialogInfo)

/** The server asks to show a player toaster now. */
class PlayerToasterDialogNotification(val data: PlayerToasterDialogInfo)

package com.bralevo.casino.common.types.game.common.notification

/** A player dialog, described by a JSON text. */
class PlayerDialogInfo {
    var dialigInfoJson: String? = null
}

/** A player toaster, described by a JSON text. */
class PlayerToasterDialogInfo {
    var dialogInfoJson: String? = null
}

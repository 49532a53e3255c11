package com.bralevo.unified.dialogs

import androidx.fragment.app.FragmentManager
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert

/** Tells the player the game is blocked for them. */
object BlockedGameDialog {
    fun showDialog(fragmentManager: FragmentManager) =
        Alert.builder().message(I18N["LOBBY_BLOCKED_GAME_MESSAGE"]).show(fragmentManager, "BlockedGameDialog")
}

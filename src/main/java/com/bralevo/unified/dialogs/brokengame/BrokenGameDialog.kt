package com.bralevo.unified.dialogs.brokengame

import android.app.AlertDialog
import android.app.Dialog
import android.app.FragmentManager
import android.os.Bundle
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.localization.I18N

/** The games with an unfinished round (a platform dialog: it is shown over the game screens too); continue launches the last game anyway. */
@Suppress("DEPRECATION")
class BrokenGameDialog : android.app.DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity)
        .setMessage(I18N["LOBBY_BROKEN_GAMES_MESSAGE"] + "\n" + arguments.getStringArrayList(GAMES).orEmpty().joinToString("\n"))
        .setPositiveButton(I18N["LOBBY_BROKEN_GAMES_CONTINUE"]) { _, _ -> (activity as? GameLauncher)?.runGameWithLastLaunchGameParams(true) }
        .create()

    companion object {
        private const val GAMES = "games"

        fun show(fragmentManager: FragmentManager, gameCodes: List<String>, cancelable: Boolean) = BrokenGameDialog().apply {
            arguments = Bundle().apply { putStringArrayList(GAMES, ArrayList(gameCodes)) }
            isCancelable = cancelable
        }.show(fragmentManager, "BrokenGameDialog")
    }
}

/*
 * Lists every game the lobby repository holds as a row of its name, or its id when the name is
 * null, and the state the game layer reports for it, in a plain alert dialog.
 */
package com.bralevo.unified.debug

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.LobbyApplication

/** The configured games with their state on this device, to check the native (downloaded) games. */
class NativeValidationToolFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val middle = (requireActivity().application as LobbyApplication).middleLayer
        // Read once when the dialog is created, so states that change while it is open are not
        // shown.
        val games = middle.lobbyRepository.games.map { "${it.name ?: it.id}: ${middle.gameLayer.getGameState(it)}" }
        return AlertDialog.Builder(requireContext()).setItems(games.toTypedArray(), null).create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) = NativeValidationToolFragment().show(fragmentManager, "NativeValidationTool")
    }
}

/*
 * Shows every FragmentScope by name as a single choice list, checked at the scope passed to
 * show(). Picking one sets it as FragmentScopeHelper's last scope and closes the dialog.
 */
package com.bralevo.unified.dialogs.scope

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.features.fragmentscope.FragmentScopeHelper
import com.bralevo.unified.commons.fragmentscope.FragmentScope

/** Picks the lobby's current scope (the part of the lobby the next pages belong to). */
class ScopeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val scopes = FragmentScope.values()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(scopes.map { it.name }.toTypedArray(), requireArguments().getInt(SCOPE)) { _, which ->
                FragmentScopeHelper.setLastScope(scopes[which])
                dismiss()
            }
            .create()
    }

    companion object {
        private const val SCOPE = "scope"

        /**
         * The scope travels as its ordinal, which is also its row index in values(): the third
         * constant has ordinal 2 and is checked at row 2.
         */
        fun show(fragmentManager: FragmentManager, scope: FragmentScope) = ScopeDialogFragment()
            .apply { arguments = Bundle().apply { putInt(SCOPE, scope.ordinal) } }
            .show(fragmentManager, "ScopeDialogFragment")
    }
}

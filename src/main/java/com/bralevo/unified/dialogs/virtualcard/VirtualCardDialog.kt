/*
 * Shows the virtual card in an alert. newInstance stores the holder name, number and expiry date
 * as string arguments. onCreateDialog joins them in that order, one per line, under a localized
 * title with an OK button that only closes the dialog.
 */
package com.bralevo.unified.dialogs.virtualcard

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bralevo.unified.commons.localization.I18N

/** The player's virtual card: holder, number and expiry date. */
class VirtualCardDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(I18N.get("LOBBY_VIRTUAL_CARD_TITLE"))
            .setMessage(listOf(HOLDER, NUMBER, EXPIRY).joinToString("\n") { args.getString(it).orEmpty() })
            .setPositiveButton(I18N.get("LOBBY_POPUP_OK"), null)
            .create()
    }

    companion object {
        private const val HOLDER = "holder"
        private const val NUMBER = "number"
        private const val EXPIRY = "expiry"

        fun newInstance(data: VirtualCardData): DialogFragment = VirtualCardDialog().apply {
            arguments = bundleOf(HOLDER to data.holderName, NUMBER to data.cardNumber, EXPIRY to data.expiryDate)
        }
    }
}

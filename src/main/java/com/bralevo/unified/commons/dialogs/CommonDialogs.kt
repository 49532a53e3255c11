package com.bralevo.unified.commons.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bralevo.unified.commons.localization.I18N
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** The lobby's common dialogs, shown in the given activity. */
class CommonDialogs {

    fun isDialogShown(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) != null

    fun hideDialog(activity: FragmentActivity, tag: String) {
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** A bonus offer; its closing is reported under request id 12. */
    fun showBonusMessageAcceptableDialog(activity: FragmentActivity, tag: String, message: String, extras: Bundle) {
        builder().message(message).requestId(BONUS_REQUEST_ID).extras(extras).tag(tag).show(activity)
    }

    fun builder() = Builder()

    fun showToasterMessageDialog(activity: FragmentActivity, messages: List<String>) {
        messages.forEach { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
    }

    /** Returns once the user has acknowledged the deposit threshold. */
    suspend fun showDepositAcknowledgmentMessage(activity: FragmentActivity) = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<Unit> { continuation ->
            builder().message(I18N.get("LOBBY_DEPOSIT_ACKNOWLEDGMENT_MESSAGE")).tag(DEPOSIT_ACKNOWLEDGMENT_TAG)
                .show(activity) { continuation.resume(Unit) }
        }
    }

    class Builder {
        private val args = Bundle()
        private var tag: String? = null

        fun message(message: String) = apply { args.putString(MESSAGE, message) }
        fun requestId(requestId: Int) = apply { args.putInt(REQUEST_ID, requestId) }
        fun html(html: Boolean) = apply { args.putBoolean(HTML, html) }
        fun extras(extras: Bundle) = apply { args.putBundle(EXTRAS, extras) }
        fun tag(tag: String) = apply { this.tag = tag }

        fun show(activity: FragmentActivity, onClosed: (() -> Unit)? = null) {
            MessageDialog().apply { arguments = args; this.onClosed = onClosed }.show(activity.supportFragmentManager, tag)
        }
    }

    /**
     * A message with an OK button. Once closed, the button is reported with the request id and
     * extras to the activity, when it is an AlertButtonListener.
     */
    class MessageDialog : DialogFragment() {
        var onClosed: (() -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val message = args.getString(MESSAGE).orEmpty()
            isCancelable = false
            return AlertDialog.Builder(requireContext())
                .setMessage(if (args.getBoolean(HTML)) HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY) else message)
                .setPositiveButton(I18N.get("LOBBY_POPUP_OK")) { _, _ ->
                    val listener = activity as? AlertButtonListener
                    val fragmentManager = parentFragmentManager
                    dismissAllowingStateLoss()
                    fragmentManager.executePendingTransactions()
                    onClosed?.invoke()
                    listener?.onAlertButtonClicked(args.getInt(REQUEST_ID, -1), BUTTON_OK, args.getBundle(EXTRAS))
                }
                .create()
        }
    }

    companion object {
        const val BUTTON_OK = 107
        const val BONUS_REQUEST_ID = 12
        const val DEPOSIT_ACKNOWLEDGMENT_TAG = "DepositAcknowledgment"
        private const val MESSAGE = "message"
        private const val REQUEST_ID = "requestId"
        private const val HTML = "html"
        private const val EXTRAS = "extras"
    }
}

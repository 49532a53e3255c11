/*
 * Shows the lobby's standard dialogs. Most go through Alert's builder with a request id, texts
 * from I18N and optional buttons, so whichever screen listens for that id handles the answer. A
 * second path, the nested Builder and MessageDialog, builds a one-button DialogFragment from a
 * Bundle of arguments and reports its OK to an optional closure and then to the activity, if it is
 * an AlertButtonListener. showDepositAcknowledgmentMessage wraps that closure in a suspending call
 * that returns once OK is tapped. Request ids and argument keys live in the companion object, and
 * two more ids sit at file level.
 */
package com.bralevo.unified.commons.dialogs

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** The lobby's common dialogs, shown in the given activity. */
class CommonDialogs {

    /**
     * Only a request id and a message are set here; no button text is given.
     */
    fun showGDPR(activity: FragmentActivity) {
        Alert.builder()
            .requestId(REQUEST_GDPR)
            .message(I18N.get("LOBBY_GDPR_MESSAGE"))
            .show(activity.supportFragmentManager)
    }

    /** The lobby's first start asks the age: confirm (107, then GDPR) or leave the app (108). */
    fun showAgeVerification(activity: FragmentActivity) {
        Alert.builder()
            .requestId(REQUEST_AGE_VERIFICATION)
            .message(I18N.get("LOBBY_AGE_VERIFICATION_MESSAGE"))
            .positiveButton(I18N.get("LOBBY_AGE_VERIFICATION_CONFIRM"))
            .negativeButton(I18N.get("LOBBY_AGE_VERIFICATION_EXIT"))
            .show(activity.supportFragmentManager)
    }

    /**
     * Only an accept button is set, so this dialog offers no decline.
     */
    fun showUserPolicy(activity: FragmentActivity) {
        Alert.builder()
            .requestId(REQUEST_USER_POLICY)
            .message(I18N.get("LOBBY_USER_POLICY_MESSAGE"))
            .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
            .show(activity.supportFragmentManager)
    }

    /**
     * Yes and No both come back under REQUEST_CONFIRM_AGE, 68.
     */
    fun showConfirmAgeDialog(activity: FragmentActivity) {
        Alert.builder()
            .requestId(REQUEST_CONFIRM_AGE)
            .message(I18N.get("LOBBY_CONFIRM_AGE_MESSAGE"))
            .positiveButton(I18N.get("LOBBY_POPUP_YES"))
            .negativeButton(I18N.get("LOBBY_POPUP_NO"))
            .show(activity.supportFragmentManager)
    }

    /** Invites the player to share the app; the dialog's picture is at [imageUrl]. */
    fun showShareDialog(activity: FragmentActivity, imageUrl: String) {
        Alert.builder()
            .requestId(REQUEST_SHARE)
            .message(I18N.get("SHARE_DIALOG_MESSAGE"))
            .image(imageUrl)
            .positiveButton(I18N.get("SHARE_DIALOG_SHARE_BUTTON"))
            .negativeButton(I18N.get("LOBBY_BUTTON_CLOSE"))
            .show(activity.supportFragmentManager)
    }


    /** The terms to accept, at [url]; the buttons come back to the screen under [requestId]. */
    fun showTermsAndConditionsDialog(url: String, fragmentManager: FragmentManager, requestId: Int) {
        // The URL is appended after a br tag as an anchor whose visible text is the URL itself.
        Alert.builder()
            .requestId(requestId)
            .message(I18N.get("LOBBY_TERMS_AND_CONDITIONS_MESSAGE") + "<br><a href=\"$url\">$url</a>")
            .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"), 0)
            .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
            .show(fragmentManager)
    }


    /**
     * Any fragment under that tag counts, whatever its type.
     */
    fun isDialogShown(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) != null

    /**
     * Does nothing when the tag is absent or names a fragment that is not a DialogFragment;
     * dismissing with state loss allowed does not throw after the activity has saved its state.
     */
    fun hideDialog(activity: FragmentActivity, tag: String) {
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** A bonus offer; its closing is reported under request id 12. */
    fun showBonusMessageAcceptableDialog(activity: FragmentActivity, tag: String, message: String, extras: Bundle) {
        // Goes through MessageDialog rather than Alert, so the OK reaches the activity's
        // AlertButtonListener with request id 12 and these extras.
        builder().message(message).requestId(BONUS_REQUEST_ID).extras(extras).tag(tag).show(activity)
    }

    /**
     * Each call returns a new Builder with its own empty arguments Bundle.
     */
    fun builder() = Builder()

    fun showToasterMessageDialog(activity: FragmentActivity, messages: List<String>) {
        // Each message becomes its own long toast; an empty list shows nothing.
        messages.forEach { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
    }

    /** Returns once the user has acknowledged the deposit threshold. */
    suspend fun showDepositAcknowledgmentMessage(activity: FragmentActivity) = withContext(Dispatchers.Main) {
        // Switches to the main thread for the fragment transaction, then suspends until the
        // dialog's closure resumes it; cancelling the coroutine leaves the dialog on screen.
        suspendCancellableCoroutine<Unit> { continuation ->
            builder().message(I18N.get("LOBBY_DEPOSIT_ACKNOWLEDGMENT_MESSAGE")).tag(DEPOSIT_ACKNOWLEDGMENT_TAG)
                .show(activity) { continuation.resume(Unit) }
        }
    }

    class Builder {
        /**
         * The dialog's arguments; each setter writes here and returns the builder for chaining.
         */
        private val args = Bundle()
        /**
         * With no tag the dialog is added untagged, so isDialogShown and hideDialog cannot find
         * it.
         */
        private var tag: String? = null

        fun message(message: String) = apply { args.putString(MESSAGE, message) }
        fun requestId(requestId: Int) = apply { args.putInt(REQUEST_ID, requestId) }
        /**
         * When true, the message is parsed as legacy-mode HTML before it is shown.
         */
        fun html(html: Boolean) = apply { args.putBoolean(HTML, html) }
        fun extras(extras: Bundle) = apply { args.putBundle(EXTRAS, extras) }
        fun tag(tag: String) = apply { this.tag = tag }

        fun show(activity: FragmentActivity, onClosed: (() -> Unit)? = null) {
            // The closure is set on the fragment instance, not in its arguments.
            MessageDialog().apply { arguments = args; this.onClosed = onClosed }.show(activity.supportFragmentManager, tag)
        }
    }

    /**
     * A message with an OK button. Once closed, the button is reported with the request id and
     * extras to the activity, when it is an AlertButtonListener.
     */
    class MessageDialog : DialogFragment() {
        /**
         * Kept only on this instance, not in the arguments or saved state.
         */
        var onClosed: (() -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val message = args.getString(MESSAGE).orEmpty()
            // Back and taps outside cannot close it, so the user leaves only through OK.
            isCancelable = false
            return AlertDialog.Builder(requireContext())
                .setMessage(if (args.getBoolean(HTML)) HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY) else message)
                .setPositiveButton(I18N.get("LOBBY_POPUP_OK")) { _, _ ->
                    val listener = activity as? AlertButtonListener
                    // The listener and the manager are read before dismissal because once the
                    // removal runs, activity is null and parentFragmentManager throws.
                    val fragmentManager = parentFragmentManager
                    dismissAllowingStateLoss()
                    // Runs the removal at once, so the dialog is already gone when the callbacks
                    // below fire, for example when they show the next dialog.
                    fragmentManager.executePendingTransactions()
                    // The closure runs before the activity's listener.
                    onClosed?.invoke()
                    // Reports -1 when no request id was set, and null extras when none were given.
                    listener?.onAlertButtonClicked(args.getInt(REQUEST_ID, -1), BUTTON_OK, args.getBundle(EXTRAS))
                }
                .create()
        }
    }

    /** A web page was refused the camera or microphone it asked for: it may not work fully; 107 opens the app's settings. */
    fun showWebPermissionDeniedDialog(fragmentManager: FragmentManager) {
        Alert.builder().requestId(REQUEST_APP_SETTINGS).message(I18N.get("LOBBY_WEBVIEW_PERMISSION_DENIED"))
            .positiveButton(I18N.get("LOBBY_APP_SETTINGS_BUTTON")).negativeButton(I18N.get("LOBBY_BUTTON_CLOSE")).show(fragmentManager)
    }

    companion object {
        /**
         * Request ids tell a listener which dialog answered; each id here and at file level has a
         * different value.
         */
        const val REQUEST_SHARE = 50
        const val REQUEST_AGE_VERIFICATION = 47
        const val REQUEST_GDPR = 52
        const val REQUEST_USER_POLICY = 69
        const val REQUEST_APP_SETTINGS = 70
        const val REQUEST_CONFIRM_AGE = 68
        /**
         * The button type MessageDialog reports for its OK button.
         */
        const val BUTTON_OK = 107
        const val BONUS_REQUEST_ID = 12
        /**
         * Lets isDialogShown and hideDialog find the deposit acknowledgment.
         */
        const val DEPOSIT_ACKNOWLEDGMENT_TAG = "DepositAcknowledgment"
        /**
         * Argument keys that Builder writes and MessageDialog reads.
         */
        private const val MESSAGE = "message"
        private const val REQUEST_ID = "requestId"
        private const val HTML = "html"
        private const val EXTRAS = "extras"
    }

    /** A message with an OK button; the button comes back under [requestId]. */
    fun showMessageDialog(activity: FragmentActivity, tag: String, requestId: Int, message: String, title: String?) =
        Alert.builder().requestId(requestId).message(message).apply { title?.let(::title) }.show(activity.supportFragmentManager, tag)

    /** Asks for a rating; the buttons go to the rate-my-app controller (request 57). */
    fun showRateMyAppDialog(fragmentManager: FragmentManager) = Alert.builder().requestId(REQUEST_RATE_APP)
        .message(I18N.get("LOBBY_RATE_APP_MESSAGE"))
        .positiveButton(I18N.get("LOBBY_RATE_APP_RATE"))
        .negativeButton(I18N.get("LOBBY_RATE_APP_LATER"))
        .show(fragmentManager, "RateMyApp")

    /** The Slovak regulation's notice, with the title and buttons asked for. */
    fun showSlovakianRegulationPopup(fragmentManager: FragmentManager, withTitle: Boolean, withAccept: Boolean, withDecline: Boolean) {
        // Title and buttons are each optional, so with all three flags false only the message
        // shows, under request id 58.
        val alert = Alert.builder().requestId(REQUEST_SLOVAKIAN_REGULATION).message(I18N.get("LOBBY_SLOVAKIAN_REGULATION_MESSAGE"))
        if (withTitle) alert.title(I18N.get("LOBBY_SLOVAKIAN_REGULATION_TITLE"))
        if (withAccept) alert.positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
        if (withDecline) alert.negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
        alert.show(fragmentManager, "SlovakianRegulation")
    }
}

/**
 * These two ids are private to this file, unlike the companion's public ones.
 */
private const val REQUEST_RATE_APP = 57
private const val REQUEST_SLOVAKIAN_REGULATION = 58

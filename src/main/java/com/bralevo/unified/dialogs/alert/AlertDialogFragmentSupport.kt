package com.bralevo.unified.dialogs.alert

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertUrlListener
import com.bralevo.unified.utils.GlideImageProvider

/**
 * An alert dialog built from its arguments. A pressed button is reported with the alert's request
 * id to the parent fragment, or else the activity, when it is an AlertButtonListener; a tapped link likewise.
 */
open class AlertDialogFragmentSupport : DialogFragment() {

    /**
     * Alerts flagged this way stay open when the user logs out.
     */
    val isAlertSurvivesLogout: Boolean
        get() = arguments?.getBoolean(SURVIVES_LOGOUT) ?: false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        isCancelable = false
        return AlertDialog.Builder(requireContext()).apply {
            args.getString(TITLE)?.let { setTitle(it) }
            // Messages are HTML (line breaks as <br>).
            setMessage(args.getString(MESSAGE)?.let { withLinksReported(HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)) })
            args.getString(IMAGE_URL)?.let { url ->
                setView(ImageView(context).also { GlideImageProvider.ImageLoaderBuilder.forView(it).path(Uri.parse(url)).build() })
            }
            setPositiveButton(args.getString(POSITIVE_BUTTON)) { _, _ -> report(args.getInt(POSITIVE_TYPE, BUTTON_POSITIVE)) }
            args.getString(NEGATIVE_BUTTON)?.let { setNegativeButton(it) { _, _ -> report(args.getInt(NEGATIVE_TYPE, BUTTON_NEGATIVE)) } }
        }.create().apply {
            setOnShowListener { findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance() }
        }
    }

    /** A tapped link goes with the request id to the parent fragment, or else the activity, when it is an AlertUrlListener. */
    private fun withLinksReported(message: Spanned) = SpannableString(message).apply {
        getSpans(0, length, URLSpan::class.java).forEach { link ->
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val listener = parentFragment as? AlertUrlListener ?: activity as? AlertUrlListener
                    listener?.onAlertUrlClicked(requireArguments().getInt(REQUEST_ID), link.url)
                }
            }, getSpanStart(link), getSpanEnd(link), getSpanFlags(link))
            removeSpan(link)
        }
    }

    private fun report(buttonType: Int) {
        val listener = parentFragment as? AlertButtonListener ?: activity as? AlertButtonListener
        listener?.onAlertButtonClicked(requireArguments().getInt(REQUEST_ID), buttonType, requireArguments().getBundle(EXTRAS))
    }

    companion object {
        const val BUTTON_POSITIVE = 107
        const val BUTTON_NEGATIVE = 108
        const val REQUEST_ID = "requestId"
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val POSITIVE_BUTTON = "positiveButton"
        const val POSITIVE_TYPE = "positiveType"
        const val NEGATIVE_BUTTON = "negativeButton"
        const val NEGATIVE_TYPE = "negativeType"
        const val SURVIVES_LOGOUT = "survivesLogout"
        const val EXTRAS = "extras"
        const val IMAGE_URL = "imageUrl"
    }
}

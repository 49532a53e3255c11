/*
 * Builds message alerts. The Builder collects the title, message, buttons, image, request id and
 * extras into a Bundle under the key names of AlertDialogFragmentSupport. show() hands that Bundle
 * as arguments to a new Alert, and the parent class builds the dialog and reports its buttons from
 * it.
 */
package com.bralevo.unified.dialogs.alert

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.commons.localization.I18N

/**
 * A message alert; without a positive button text it gets an OK button.
 */
class Alert : AlertDialogFragmentSupport() {

    class Builder {
        /**
         * The OK text is stored first so an alert built without positiveButton still gets a
         * positive button; positiveButton overwrites it.
         */
        private val args = Bundle().apply { putString(POSITIVE_BUTTON, I18N.get("LOBBY_POPUP_OK")) }

        fun requestId(requestId: Int) = apply { args.putInt(REQUEST_ID, requestId) }
        fun title(title: String) = apply { args.putString(TITLE, title) }
        fun message(message: String) = apply { args.putString(MESSAGE, message) }
        /**
         * The button type, BUTTON_POSITIVE by default, is the code the listener receives for this
         * button, so a caller can map a button to another code.
         */
        fun positiveButton(text: String, buttonType: Int = BUTTON_POSITIVE) =
            apply { args.putString(POSITIVE_BUTTON, text); args.putInt(POSITIVE_TYPE, buttonType) }
        fun negativeButton(text: String, buttonType: Int = BUTTON_NEGATIVE) =
            apply { args.putString(NEGATIVE_BUTTON, text); args.putInt(NEGATIVE_TYPE, buttonType) }
        /** A picture over the message. */
        fun image(url: String) = apply { args.putString(IMAGE_URL, url) }
        /** Handed back with the pressed button. */
        fun extras(extras: Bundle) = apply { args.putBundle(EXTRAS, extras) }

        fun show(fragmentManager: FragmentManager, tag: String? = null) {
            Alert().apply { arguments = args }.show(fragmentManager, tag)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

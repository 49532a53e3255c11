package com.bralevo.middle.realitycheck

import androidx.fragment.app.FragmentActivity

/**
 * Reality-check reminders are shown on the activity that is in front; none while none is.
 */
class RealityCheck {

    private var activity: FragmentActivity? = null

    fun activate(activity: FragmentActivity) {
        this.activity = activity
    }

    fun deactivate() {
        activity = null
    }

    /** The player answered reminder [dialogId] with the button whose text id is [buttonStringId]. */
    fun realityCheckDialogButtonClicked(dialogId: String, buttonStringId: String) {
    }
}

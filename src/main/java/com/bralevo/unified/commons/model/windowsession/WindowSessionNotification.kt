package com.bralevo.unified.commons.model.windowsession

import android.os.Parcel
import android.os.Parcelable

/**
 * A window-session message from the server, to accept or decline when [isAnswerRequired], else to
 * read; manual-close ones stay queued until the player closes them.
 */
class WindowSessionNotification(
    val id: String, val isManualClose: Boolean, val message: String? = null, val isAnswerRequired: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (isManualClose) 1 else 0)
        dest.writeString(message)
        dest.writeInt(if (isAnswerRequired) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        /** Key of the notification in the extras of its alert. */
        const val BUNDLE_KEY = "windowSessionNotification"

        @JvmField
        val CREATOR = object : Parcelable.Creator<WindowSessionNotification> {
            override fun createFromParcel(parcel: Parcel) =
                WindowSessionNotification(parcel.readString()!!, parcel.readInt() == 1, parcel.readString(), parcel.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<WindowSessionNotification>(size)
        }
    }
}

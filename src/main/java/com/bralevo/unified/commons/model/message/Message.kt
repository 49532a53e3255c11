package com.bralevo.unified.commons.model.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A waiting message from the server: a dialog or a batch of toasters. */
interface Message

/** A message shown as a dialog; [type] tells which dialog ("bonusConfirmation" or a plain message). */
class WaitingMessage(
    @SerializedName("dialogId")
    val id: String?,
    val type: String?,
    val message: String,
) : Message, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<WaitingMessage> {
        override fun createFromParcel(source: Parcel) =
            WaitingMessage(source.readString(), source.readString(), source.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<WaitingMessage>(size)
    }
}

/** Toaster texts, shown together without waiting for the user. */
class ToasterWaitingMessage(val toasterWaitingMessages: List<String>) : Message

/** A kind of waiting message the app asks the server for. */
data class WaitingMessageType(val type: String)

/*
 * Parcelable holder for the one flag FingerprintHelper keeps across screen recreation.
 */
package com.bralevo.unified.login.fingerprint

import android.os.Parcel

/** Whether the fingerprint offer was made on this login screen. */
class FingerprintModel(override var isOfferShown: Boolean = false) : FingerprintHelper.Model {
    /**
     * Writes 1 for true and 0 for false. createFromParcel maps 1 back to true and anything else to
     * false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (isOfferShown) 1 else 0)
    override fun describeContents() = 0

    companion object {
        /**
         * Exposed as a static Java field, which is where Android's parcel machinery looks for
         * CREATOR.
         */
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<FingerprintModel> {
            override fun createFromParcel(parcel: Parcel) = FingerprintModel(parcel.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<FingerprintModel>(size)
        }
    }
}

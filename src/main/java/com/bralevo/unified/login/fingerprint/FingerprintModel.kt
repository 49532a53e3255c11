package com.bralevo.unified.login.fingerprint

import android.os.Parcel

/** No offer made yet. */
class FingerprintModel : FingerprintHelper.Model {
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<FingerprintModel> {
            override fun createFromParcel(parcel: Parcel) = FingerprintModel()
            override fun newArray(size: Int) = arrayOfNulls<FingerprintModel>(size)
        }
    }
}

package com.bralevo.unified.commons.game

import android.os.Parcel
import android.os.Parcelable
import com.bralevo.unified.commons.model.LobbyGameInfo

/** What a game is started with: the game, real or demo mode, and the analytics it reports. */
data class LaunchGameParams(
    val gameId: String,
    val lobbyGameInfo: LobbyGameInfo?,
    var isRealMode: Boolean,
    val analyticsParams: Map<String, String>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeParcelable(lobbyGameInfo, flags)
        dest.writeInt(if (isRealMode) 1 else 0)
        dest.writeBundle(android.os.Bundle().apply { analyticsParams.forEach { (k, v) -> putString(k, v) } })
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LaunchGameParams> {
            override fun createFromParcel(parcel: Parcel): LaunchGameParams {
                val loader = LobbyGameInfo::class.java.classLoader
                return LaunchGameParams(
                    parcel.readString()!!,
                    parcel.readParcelable(loader),
                    parcel.readInt() == 1,
                    parcel.readBundle(loader)!!.let { b -> b.keySet().associateWith { b.getString(it)!! } }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LaunchGameParams>(size)
        }
    }

    /** Launch even if the game is among the player's broken (unfinished) games. */
    var skipBrokenGameCheck: Boolean = false
}

package com.bralevo.unified.commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A game of the lobby's list (configuration `Game_Content.games`), with its display name. */
class LobbyGameInfo(
    id: String,
    engineType: Int,
    gameTechnology: String?,
    @SerializedName("name") val name: String?,
    /** The id the game's provider knows it by (BINGO games need one to be downloaded). */
    @SerializedName("external_id") val externalId: String? = null
) : GameInfo(id, engineType, gameTechnology) {

    @SerializedName("categories")
    val categories: List<String>? = null

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(externalId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LobbyGameInfo> {
            override fun createFromParcel(parcel: Parcel) = LobbyGameInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LobbyGameInfo>(size)
        }

        /** A live game the lobby does not list, known only by its id. */
        fun liveMockGameInfo(gameId: String, integrationType: String): LobbyGameInfo =
            LobbyGameInfo(gameId, GameEngine.LIVE, integrationType, null)
    }
}

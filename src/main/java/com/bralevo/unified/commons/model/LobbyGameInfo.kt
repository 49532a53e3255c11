package com.bralevo.unified.commons.model

import android.os.Parcel
import android.os.Parcelable
import android.net.Uri
import com.bralevo.unified.multiple.MultipleGamesPlatform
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

    @SerializedName("description")
    val description: String? = null
    @SerializedName("game_type")
    val gameType: String? = null
    @SerializedName("lines")
    private val linesValue: String? = null
    /** The number of pay lines as the configuration writes it ("" when it has none). */
    val lines: String get() = linesValue.orEmpty()
    @SerializedName("bet_per_line")
    val betPerLine: String? = null
    @SerializedName("formatted_bet_per_line")
    val formattedBetPerLine: String? = null

    /**
     * The game's icon on the resources server: `icon_<size>[_bg][_name].png` beside its files,
     * the same for logged-in and logged-out players.
     */
    fun getImageIcon(size: String, withBackground: Boolean?, withName: Boolean?, isLoggedIn: Boolean): Uri? {
        val name = "icon_" + size + (if (withBackground == true) "_bg" else "") + (if (withName == true) "_name" else "")
        return Uri.parse("${MultipleGamesPlatform.lobby.getResourcesServerUrl(id)}/$id/$name.png")
    }
}

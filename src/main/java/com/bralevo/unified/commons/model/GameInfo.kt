package com.bralevo.unified.commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A game as the lobby lists it: [engineType] is one of [GameEngine]'s types, and [gameTechnology]
 * holds a [GameTechnology.value] (it picks the wrapper and the modules dir).
 */
open class GameInfo(
    @SerializedName("id") val id: String,
    @SerializedName("engine_type") val engineType: Int,
    @SerializedName("game_technology") val gameTechnology: String?
) : Parcelable {

    enum class GameTechnology(val value: String) {
        NGM("NGM"), GPAS("GPAS"), BINGO_SLOTS("BINGO_SLOTS"), NGM_HTML("NGM_HTML"), HTML5("HTML5"),
        LIVE("LIVE"), SGA("SGA")
    }

    protected constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(engineType)
        dest.writeString(gameTechnology)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameInfo> {
            override fun createFromParcel(parcel: Parcel) = GameInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<GameInfo>(size)
        }
    }
}

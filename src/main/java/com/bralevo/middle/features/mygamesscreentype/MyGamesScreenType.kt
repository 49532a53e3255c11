package com.bralevo.middle.features.mygamesscreentype

import com.google.gson.annotations.SerializedName

/** What the my-games screen shows (licensee setting "my_games_screen_type"). */
enum class MyGamesScreenType {
    /** The favourites page alone. */
    @SerializedName("favorites")
    FAVORITES,

    /** The ready-to-play page alone. */
    @SerializedName("ready_to_play")
    READY_TO_PLAY,

    /** Both pages as tabs, in the order of the screen's style. */
    @SerializedName("tabs")
    TABS
}

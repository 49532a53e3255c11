package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName

/** The search screen: a plain result list, or results with game previews. */
enum class SearchMode {
    @SerializedName("default") DEFAULT,
    @SerializedName("with_games_preview") WITH_GAMES_PREVIEW
}

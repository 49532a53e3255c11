package com.bralevo.middle.features.chat

import com.google.gson.annotations.SerializedName

/**
 * How the licensee's chat opens: the lobby's own chat screen, an external chat page or a live-agent
 * page.
 */
enum class ChatType {
    @SerializedName("none") NONE,
    @SerializedName("bralevo") BRALEVO,
    @SerializedName("external") EXTERNAL,
    @SerializedName("live_agent") LIVE_AGENT
}

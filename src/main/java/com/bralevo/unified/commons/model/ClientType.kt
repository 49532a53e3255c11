package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

/**
 * The client type URLs carry: by the scope of the current screen when [enabled], else the default.
 */
class ClientType {
    @SerializedName("enabled")
    val enabled: Boolean = false
    @SerializedName("casino")
    val casinoParam: String? = null
    @SerializedName("sports")
    val sportsParam: String? = null
    @SerializedName("default")
    val defaultValue: String? = null
}

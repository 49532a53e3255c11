/*
 * Adds a navigation position string, read from JSON and not settable from outside the class.
 */
package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName

class NavigationStyle : Style() {
    @SerializedName("string:navigation_position")
    var navigationPosition: String? = null
        private set
}

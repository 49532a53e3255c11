package com.bralevo.unified.commons.model.regulation.panel

import com.google.gson.annotations.SerializedName

/**
 * Which parts of the regulation (time status) panel the lobby shows, for logged-in and logged-out
 * users, and the patterns of its clock, session timer and date.
 */
class RegulationPanelConfig {
    @SerializedName("time")
    val time: Element = Element()
    @SerializedName("timer")
    val timer: Element = Element()
    @SerializedName("date")
    val date: Element = Element()
    @SerializedName("regulation_logo")
    val regulationLogo: Element = Element()
    @SerializedName("regulation_label")
    val regulationLabel: Element = Element()
    @SerializedName("help_search_enabled")
    val helpSearchEnabled: Boolean = false
    /** The panel (clock widget) is shown over games. */
    @SerializedName("game_panel_enabled")
    val isGamePanelEnabled: Boolean = false

    class Element {
        @SerializedName("lobby_logged_in_enabled")
        val isLobbyLoggedInEnabled: Boolean = false
        @SerializedName("lobby_logged_out_enabled")
        val isLobbyLoggedOutEnabled: Boolean = false
        /** SimpleDateFormat pattern. */
        @SerializedName("format")
        val format: String = "HH:mm:ss"
        /** The session timer starts from the server's session start rather than the login time. */
        @SerializedName("time_based_on_server")
        val isTimeBasedOnServer: Boolean = false
    }
}

package com.bralevo.unified.commons.model

import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.features.mygamesscreentype.MyGamesScreenType
import com.bralevo.middle.model.config.lobby.SearchMode
import com.google.gson.annotations.SerializedName

class GameLockScreen

class LicenseeSettings {
    @SerializedName("message_types")
    val messageTypes: MessageTypes? = null
    @SerializedName("status_bar")
    val statusBar: StatusBar = StatusBar()
    @SerializedName("web_login_enabled")
    val isWebLoginEnabled: Boolean = false
    @SerializedName("popup_login_enabled")
    val isPopupLoginEnabled: Boolean = false
    @SerializedName("web_forgot_password_enabled")
    val isWebForgotPasswordEnabled: Boolean = false
    @SerializedName("popup_change_password_enabled")
    val isPopupChangePasswordEnabled: Boolean = false
    @SerializedName("share_enabled")
    val isShareEnabled: Boolean = false
    @SerializedName("external_cashier")
    val isExternalCashier: Boolean = false
    @SerializedName("native_cashier_submenu_enabled")
    val isNativeCashierSubmenuEnabled: Boolean = false
    @SerializedName("automatic_game_management_enabled")
    val isAutomaticGameManagementEnabled: Boolean = false
    @SerializedName("js_interface_enabled")
    val isJsInterfaceEnabled: Boolean = false
    @SerializedName("ignore_ssl_errors")
    val isIgnoreSslErrors: Boolean = false

    /** Waiting-message types fetched after login and at logout. */
    class MessageTypes {
        @SerializedName("logged_in")
        val loggedInTypes: List<String>? = null
        @SerializedName("logged_out")
        val loggedOutTypes: List<String>? = null
    }

    class StatusBar {
        @SerializedName("server_time_enabled")
        val isServerTimeEnabled: Boolean = false
    }
    @SerializedName("chat")
    val chat: Chat = Chat()
    @SerializedName("client_type")
    val clientType: ClientType = ClientType()
    @SerializedName("search_mode")
    val searchMode: SearchMode = SearchMode.DEFAULT
    /** The main screen shows category tabs (MainScreenWithTabsFragment). */
    @SerializedName("main_screen_with_tabs")
    val isMainScreenWithTabs: Boolean = false

    class Chat {
        @SerializedName("type")
        val type: ChatType = ChatType.NONE
    }

    @SerializedName("last_login")
    val lastLogin: LastLogin = LastLogin()

    /** How the server writes the last login time, and how the header shows it. */
    class LastLogin {
        @SerializedName("header_time_format")
        val headerTimeFormat: String = "dd/MM/yyyy HH:mm"
        @SerializedName("response_time_format")
        val responseTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ss"
        @SerializedName("response_time_zone")
        val responseTimeZone: String = "UTC"
    }

    /** Null (not configured) shows the my-games pages as tabs. */
    @SerializedName("my_games_screen_type")
    val myGamesScreenType: MyGamesScreenType? = null
}

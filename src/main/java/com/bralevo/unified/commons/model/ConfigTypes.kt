package com.bralevo.unified.commons.model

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
    @SerializedName("new_game_details_expandable")
    val isNewGameDetailsExpandable: Boolean = false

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
}

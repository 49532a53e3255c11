package com.bralevo.unified.commons

/**
 * URL ids the app asks GetUrls for.
 */
enum class UrlType(val id: String) {
    DEPOSIT("deposit"),
    EXTERNAL_CHAT("external_chat"),
    MORE_APPS_PLAY("more_apps_play"),
    REGISTRATION("registration")
}

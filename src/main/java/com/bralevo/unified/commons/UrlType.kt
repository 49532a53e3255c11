package com.bralevo.unified.commons

/**
 * URL ids the app asks GetUrls for.
 */
enum class UrlType(val id: String) {
    DEPOSIT("deposit"),
    EXTERNAL_CHAT("external_chat"),
    REGISTRATION("registration")
}

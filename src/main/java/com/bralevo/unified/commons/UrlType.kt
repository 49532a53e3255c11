/*
 * Pairs each URL kind with the string id it is requested by; callers pass the id, as the chat
 * screen passes CHAT.id.
 */
package com.bralevo.unified.commons

/**
 * URL ids the app asks GetUrls for.
 */
enum class UrlType(val id: String) {
    CHAT("chat"),
    DEPOSIT("deposit"),
    DK_REGULATION_DGA("dk_regulation_dga"),
    EXTERNAL_CHAT("external_chat"),
    MORE_APPS_PLAY("more_apps_play"),
    MY_ACCOUNT("my_account"),
    REGISTRATION("registration"),
    GAME_HISTORY("game_history"),
    GAME_HELP_SEARCH("game_help_search"),
    LOGIN("login"),
    /**
     * The constant name differs from its id; requests use the id.
     */
    FORGOT("forgot_password"),
    PROMOTION_SEGMENTATION_IDS("promotion_segmentation_ids")
}

package com.bralevo.unified.commons.model

/**
 * Who logs in: by password, by a one-time token (the web login page's temporary one, or an external
 * one), else by the login cookie from the user's last login. [customFields] go along to the server.
 */
data class LoginCredentials(
    val userName: String,
    val password: String? = null,
    val tempToken: String? = null,
    val externalToken: String? = null,
    val customFields: Map<String, String> = emptyMap(),
)

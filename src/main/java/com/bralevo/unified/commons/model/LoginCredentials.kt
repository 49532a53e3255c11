package com.bralevo.unified.commons.model

/** Who logs in; without a password the login cookie from the user's last login is used. */
data class LoginCredentials(val userName: String, val password: String? = null)

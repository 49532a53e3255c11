package com.bralevo.middle.features.landingpage

/** Where the player lands when the login screen closes. */
class LandingPageHelper {
    val state = LandingPageState()

    /** The next login is no longer one started from the home screen. */
    fun resetLoginFromHome() = Unit
}

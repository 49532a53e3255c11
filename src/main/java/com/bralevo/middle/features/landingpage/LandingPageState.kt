package com.bralevo.middle.features.landingpage

/** Where the player lands after the login screen closes. */
class LandingPageState

package com.bralevo.middle.features.phoneverification

/** The player's phone number check. */
class PhoneVerificationHelper

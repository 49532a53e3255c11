package com.bralevo.unified.login.fingerprint

/** The player's answer to a fingerprint offer. */
enum class OfferFingerprintResult { Accepted, Declined }

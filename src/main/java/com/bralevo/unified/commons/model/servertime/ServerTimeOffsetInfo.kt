package com.bralevo.unified.commons.model.servertime

/** The server's time zone and how far its wall clock is ahead of this device's, in milliseconds. */
data class ServerTimeOffsetInfo(
    var serverTimeZone: String? = null,
    var offsetFromCurrentTimezone: Long = 0,
)

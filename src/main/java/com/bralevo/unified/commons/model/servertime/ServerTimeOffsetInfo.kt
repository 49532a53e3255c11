package com.bralevo.unified.commons.model.servertime

/**
 * The server's time zone and how far this device's wall clock is ahead of the server's, in
 * milliseconds (clocks show device time minus the offset). The default is no zone and no offset.
 */
data class ServerTimeOffsetInfo(
    var serverTimeZone: String? = null,
    var offsetFromCurrentTimezone: Long = 0,
)

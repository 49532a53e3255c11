package com.bralevo.unified.commons.model.servertime

/**
 * How far device time is ahead of server time, in ms, and the server's zone name. The default is
 * no offset and no zone.
 */
data class ServerTimeOffsetInfo(
    val offsetFromCurrentTimezone: Long = 0L,
    val serverTimeZone: String? = null
)

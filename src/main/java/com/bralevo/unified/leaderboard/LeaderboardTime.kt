/*
 * Turns the server's end time into device-clock millis and a countdown. calculateMillisTillEnd
 * goes below zero once the end has passed.
 */
package com.bralevo.unified.leaderboard

import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

/** The server's date (UTC, [DATE_FORMAT]) as the device's clock reads it. */
fun String.convertDateToMillis(serverTimeOffset: Long): Long =
    SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .parse(this)!!.time - serverTimeOffset

fun AccumulationRule.calculateMillisTillEnd(serverTimeOffset: Long): Long =
    endDateTime.convertDateToMillis(serverTimeOffset) - System.currentTimeMillis()

/** "m:ss" */
fun formatTime(millis: Long): String {
    // Whole seconds, with minutes not capped: 125000 ms gives "2:05", and 3725000 ms gives
    // "62:05".
    val seconds = millis / 1000
    return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
}

/*
 * Formats a remaining time in milliseconds as hours, minutes and seconds, clamping negatives to
 * zero: 3725000 gives 01:02:05.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

import java.util.Locale

/** The cool-down time as "HH:mm:ss". */
object CoolDownTimeFormatter {
    fun format(millis: Long): String {
        val seconds = millis.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}

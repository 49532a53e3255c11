package com.bralevo.unified.commons.utils

import android.app.PendingIntent
import android.os.Build

object PendingIntentUtils {
    /** FLAG_UPDATE_CURRENT, immutable where the system asks pending intents to say so. */
    val updateCurrentFlag: Int
        get() = PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
}

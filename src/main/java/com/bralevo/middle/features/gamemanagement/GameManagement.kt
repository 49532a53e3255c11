package com.bralevo.middle.features.gamemanagement

import com.bralevo.middle.settings.Settings

/** Game management settings: games load over Wi-Fi only when set. */
class GameManagement(private val settings: Settings) {
    fun onWifiOnly(): Boolean = settings.isWifiUpdateOnly
    fun setWifiOnly(wifiOnly: Boolean) = settings.setWifiUpdateOnly(wifiOnly)
}

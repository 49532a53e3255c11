package com.bralevo.middle.model.menu

/** How the lobby menu is reached: a side drawer opened from the header, or a bottom bar. */
enum class MenuMode(val configName: String) {
    SIDE_BAR_MENU("side_bar"),
    BOTTOM_BAR_MENU("bottom_bar")
}

/** The config's menu mode name; an unknown or missing name means the side bar. */
fun String?.from(): MenuMode = MenuMode.values().firstOrNull { it.configName == this } ?: MenuMode.SIDE_BAR_MENU

package com.bralevo.middle.model.menu

/** The only platform a menu item is for. */
@Suppress("EnumEntryName")
enum class MenuItemOs { ios, android }

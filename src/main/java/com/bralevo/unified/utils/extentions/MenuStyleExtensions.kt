package com.bralevo.unified.utils.extentions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle

/** The switch's thumb takes the style's text colour and its track the background colour. */
fun SwitchCompat.applySwitchStyle(style: Style?) {
    style ?: return
    style.textColor?.let { thumbTintList = ColorStateList.valueOf(Color.parseColor(it)) }
    style.backgroundColor?.let { trackTintList = ColorStateList.valueOf(Color.parseColor(it)) }
}

/** A menu row: the item's own background, else the menu's, and the menu's text colour unless the item has one. */
fun View.applyMenuItemProperties(label: TextView, item: MenuItemWrapperStyle, menuProperties: Style) {
    applyBackground(if (item.backgroundColor != null) item else menuProperties)
    (item.textColor ?: menuProperties.textColor)?.let { label.setTextColor(Color.parseColor(it)) }
}

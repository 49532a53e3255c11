package com.bralevo.unified.utils.extentions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle

/**
 * A button's background from its style: its colour, the pressed colour while pressed (unless
 * [isStateless]) and throughout when [isHighlighted]. A disabled button is drawn faded: always with
 * [isDisabledAppearanceConstant], otherwise while the view is disabled.
 */
fun createButtonBackgroundDrawable(
    context: Context,
    style: Style,
    isStateless: Boolean,
    isHighlighted: Boolean,
    isDisabled: Boolean,
    isDisabledAppearanceConstant: Boolean,
): Drawable {
    val normal = (if (isHighlighted) style.backgroundPressedColor else null) ?: style.backgroundColor ?: "#00000000"
    fun shape(color: String, isFaded: Boolean = isDisabled && isDisabledAppearanceConstant) = GradientDrawable().apply {
        setColor(Color.parseColor(color))
        cornerRadius = (style.cornerRadius ?: 0) * context.resources.displayMetrics.density
        if (isFaded) alpha = 128
    }
    if (isStateless) return shape(normal)
    return StateListDrawable().apply {
        if (isDisabled && !isDisabledAppearanceConstant) addState(intArrayOf(-android.R.attr.state_enabled), shape(normal, true))
        addState(intArrayOf(android.R.attr.state_pressed), shape(style.backgroundPressedColor ?: normal))
        addState(intArrayOf(), shape(normal))
    }
}

/** The style's button background ([isHighlighted]: drawn as pressed). */
fun View.setButtonBackground(style: Style, isHighlighted: Boolean) {
    background = createButtonBackgroundDrawable(context, style, false, isHighlighted, false, false)
}

/** The label margins of a menu item's style. */
fun View.applyViewMargins(style: MenuItemWrapperStyle) {
    val margins = style.margins?.map { (it * resources.displayMetrics.density).toInt() } ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margins[0], margins[1], margins[2], margins[3])
}

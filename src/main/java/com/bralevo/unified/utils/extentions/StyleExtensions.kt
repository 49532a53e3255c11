package com.bralevo.unified.utils.extentions

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.GlideImageProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Background colour with the style's corner radius (dp); a hidden style hides the view. */
fun View.applyBasicStyle(style: Style?) {
    style ?: return
    if (style.isHidden) visibility = View.GONE
    style.backgroundColor?.let { background = roundedColor(it, style) }
}

/** Basic style plus the text: its I18N key, colour and size (times [scale]). */
fun TextView.applyStyle(style: Style?, scale: Float = 1f) {
    style ?: return
    applyBasicStyle(style)
    applyTextStyle(style, scale)
    style.text?.let { text = I18N[it] }
}

/** Basic style plus the image at the style's URL. */
fun ImageView.applyStyle(style: Style?) {
    style ?: return
    applyBasicStyle(style)
    loadImage(style.url)
}

/**
 * A tappable element: background with a pressed (and a selected) colour, the image of an image button, and for
 * [isTextButton] the text of a text button.
 */
fun View.applyButtonStyle(style: Style?, isTextButton: Boolean = false) {
    style ?: return
    applyBasicStyle(style)
    if (style.backgroundPressedColor != null || style.buttonSelectedColor != null) {
        background = StateListDrawable().apply {
            style.backgroundPressedColor?.let { addState(intArrayOf(android.R.attr.state_pressed), roundedColor(it, style)) }
            style.buttonSelectedColor?.let { addState(intArrayOf(android.R.attr.state_selected), roundedColor(it, style)) }
            addState(intArrayOf(), roundedColor(style.backgroundColor ?: "#00000000", style))
        }
    }
    if (this is ImageView) loadImage(style.url)
    if (this is TextView && isTextButton) applyStyle(style)
}

/** A screen's background colour. */
fun View.applyBackground(style: Style?) {
    setViewBackground(style?.backgroundColor)
}

fun View.setViewBackground(color: String?) {
    color?.let { setBackgroundColor(Color.parseColor(it)) }
}

fun TextView.applyTextStyle(style: Style, scale: Float = 1f) {
    style.textColor?.let { applyTextColor(it) }
    style.getTextSize()?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat() * scale) }
}

fun TextView.applyButtonFontStyle(style: Style) = applyTextStyle(style)

fun TextView.applyTextColor(color: Int) = setTextColor(color)

fun TextView.applyTextColor(color: String) = setTextColor(Color.parseColor(color))

/** The style's image as the view's background. */
fun View.setBgImage(style: Style) {
    style.url?.let { setBgImage(it) }
}

fun View.setBgImage(url: String) {
    Glide.with(this).load(resolve(url)).into(object : CustomViewTarget<View, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {}

        override fun onResourceCleared(placeholder: Drawable?) {}
    })
}

/** The image at [url], with [placeholder] while it loads and [error] if it fails; [asBackground] puts it behind the content. */
fun ImageView.setBgImage(url: String?, placeholder: Drawable?, error: Drawable?, asBackground: Boolean) {
    if (asBackground) {
        url?.let { setBgImage(it) }
        return
    }
    Glide.with(this).load(url?.let(::resolve)).placeholder(placeholder).error(error).into(this)
}

private fun ImageView.loadImage(url: String?) {
    url ?: return
    GlideImageProvider.ImageLoaderBuilder.forView(this).path(Uri.parse(resolve(url))).build()
}

private fun View.resolve(url: String) = ImageHandlerContainer.instance?.resolveImageUrl(context, url) ?: url

private fun View.roundedColor(color: String, style: Style) = GradientDrawable().apply {
    setColor(Color.parseColor(color))
    cornerRadius = (style.cornerRadius ?: 0) * resources.displayMetrics.density
}

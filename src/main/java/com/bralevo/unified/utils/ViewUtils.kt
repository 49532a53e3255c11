package com.bralevo.unified.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.os.ConfigurationCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import java.util.Locale

/** The locale of the app's language, as applied to this context's resources. */
fun Context.getAppLangLocale(): Locale =
    ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

/** The colour with its brightness lowered by [fraction] (0..1). */
fun Int.darkenColor(fraction: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    hsv[2] *= 1f - fraction
    return Color.HSVToColor(Color.alpha(this), hsv)
}

/** Announces [description] as the view's state (e.g. "on", "added to favourites"). */
fun View.updateStateDescription(description: String?) {
    ViewCompat.setStateDescription(this, description)
}

/** Reads the row as one element; with [stateView], its checked state is read as the row's state. */
fun View.applyAccessibility(contentDescription: String?, stateView: View? = null) {
    this.contentDescription = contentDescription
    stateView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    ViewCompat.setAccessibilityDelegate(this, stateView?.let {
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = true
                info.isChecked = (it as? android.widget.Checkable)?.isChecked == true
            }
        }
    })
}

/** Takes the click action off the view for accessibility services, so it is not read as a button. */
fun View.removeAccessibilityActionClick() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.removeAction(AccessibilityActionCompat.ACTION_CLICK)
            info.isClickable = false
        }
    })
}

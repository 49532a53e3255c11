package com.bralevo.unified.commons.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * In fullscreen mode adjustResize does not shrink the content when the keyboard opens. This
 * resizes the content view to the visible part of the window on every layout change.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val childOfContent: View =
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val visible = Rect().also { childOfContent.getWindowVisibleDisplayFrame(it) }
        val usableHeightNow = visible.bottom - visible.top
        if (usableHeightNow != usableHeightPrevious) {
            val fullHeight = childOfContent.rootView.height
            val keyboardHeight = fullHeight - usableHeightNow
            // More than a quarter of the screen hidden means the keyboard is open.
            childOfContent.layoutParams.height =
                if (keyboardHeight > fullHeight / 4) fullHeight - keyboardHeight else fullHeight
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        /**
         * Call after setContentView.
         */
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}

/*
 * Passes vertical drags through Android nested scrolling, so a scrolling parent can take part of
 * each move both before and after the page scrolls itself. On down it starts a vertical nested
 * scroll. On each move it offers the whole delta to the parent first, lets the WebView handle the
 * event, and hands back up whatever the page did not scroll. On up or cancel it stops the nested
 * scroll.
 */
package com.bralevo.unified.externalpage

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView that takes part in nested scrolling: dragging the page scrolls a CoordinatorLayout's
 * app bar (the screen's header) away first and back at the top.
 */
class NestedWebView(context: Context) : WebView(context) {
    private var lastY = 0
    /**
     * Total the parent has moved this view during the gesture. It is reset on down and added to
     * every copied event, so the WebView sees steady coordinates.
     */
    private var nestedOffsetY = 0
    private val consumed = IntArray(2)
    private val offset = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A copy is adjusted and handed to the WebView so the caller's event stays unchanged; the
        // copy is recycled once handled.
        val motion = MotionEvent.obtain(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        motion.offsetLocation(0f, nestedOffsetY.toFloat())
        val y = event.y.toInt()
        val handled = when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up from 500 to 480 gives dy 20.
                var dy = lastY - y
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1]
                    motion.offsetLocation(0f, offset[1].toFloat())
                    nestedOffsetY += offset[1]
                }
                lastY = y - offset[1]
                val oldScrollY = scrollY
                super.onTouchEvent(motion).also {
                    val scrolled = scrollY - oldScrollY
                    // Whatever the page did not scroll, for example at its top or end, is offered
                    // to the parent after the page scrolled.
                    if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                        lastY -= offset[1]
                        nestedOffsetY += offset[1]
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(SCROLL_AXIS_VERTICAL)
                super.onTouchEvent(motion)
            }
            else -> super.onTouchEvent(motion).also {
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) stopNestedScroll()
            }
        }
        motion.recycle()
        return handled
    }
}

package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A clock showing device time minus the server offset, with the server's zone name after it. It
 * ticks once a format is set; until then whoever owns it writes the text.
 */
class TimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var format: SimpleDateFormat? = null
    private var timeZone: String? = null
    private var timeOffset = 0L
    private val tick = object : Runnable {
        override fun run() {
            updateTime()
            postDelayed(this, 1000L)
        }
    }

    fun setFormat(format: String) {
        this.format = SimpleDateFormat(format, Locale.getDefault())
        removeCallbacks(tick)
        post(tick)
    }

    fun setTimeZone(zone: String?) {
        timeZone = zone
        updateTime()
    }

    /** ms that device time is ahead of server time. */
    fun setTimeOffset(offset: Long) {
        timeOffset = offset
        updateTime()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (format != null) post(tick)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun updateTime() {
        val time = format?.format(Date(System.currentTimeMillis() - timeOffset)) ?: return
        text = if (timeZone.isNullOrEmpty()) time else "$time $timeZone"
    }
}

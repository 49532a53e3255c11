package com.bralevo.unified.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shows how long the session has run, refreshed every second while logged in. Start times are
 * epoch milliseconds (the user session's, from the server) or SystemClock.elapsedRealtime() values
 * (ClockWidget's game session): an epoch time is far past any time since boot, so it tells its clock.
 */
class SessionTimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var format = durationFormat(DEFAULT_FORMAT)
    private var sessionStartTime = 0L
    private var isRunning = false
    private val tick = object : Runnable {
        override fun run() {
            updateText()
            postDelayed(this, 1000L)
        }
    }

    fun setFormat(format: String) {
        this.format = durationFormat(format)
        updateText()
    }

    /** Logged in: counts up from sessionStartTime. Logged out: stops and shows zero. */
    fun setSessionTimerState(isLoggedIn: Boolean, sessionStartTime: Long) {
        this.sessionStartTime = sessionStartTime
        if (isLoggedIn) startUpdate() else stopUpdate()
        updateText()
    }

    fun startUpdate() {
        isRunning = true
        removeCallbacks(tick)
        post(tick)
    }

    fun stopUpdate() {
        isRunning = false
        removeCallbacks(tick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isRunning) startUpdate()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun updateText() {
        val now = if (sessionStartTime > SystemClock.elapsedRealtime()) System.currentTimeMillis() else SystemClock.elapsedRealtime()
        val elapsed = if (isRunning) (now - sessionStartTime).coerceAtLeast(0L) else 0L
        text = format.format(Date(elapsed))
    }

    private fun durationFormat(pattern: String) =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    companion object {
        const val DEFAULT_FORMAT = "HH:mm:ss"
    }
}

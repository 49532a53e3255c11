/*
 * Declares the panel shown over a game or a web page, with a clock, user and game session timers,
 * net position and regulation marks. Callers set its formats, time zone, offset and which parts
 * show, then show or hide its view.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View
import android.widget.TextView
import com.bralevo.unified.commons.model.NetPosition
import kotlinx.coroutines.flow.Flow

/** The clock and session panel shown over a game or a web page. */
interface IClockWidget {
    var isClockWidgetEnable: Boolean
    fun getTopUserName(): TextView?
    fun getView(): View
    fun show()
    fun hide()
    fun setDateFormat(format: String)
    fun setTimeOffset(timeOffset: Long)
    fun setTimeZone(timeZone: String)
    fun setTimersFormat(userSessionTimerFormat: String, gameSessionTimerFormat: String)
    fun setUserSessionTimerState(isEnabled: Boolean, isLoggedIn: Boolean, sessionStartTime: Long)
    fun updateGameSessionTimer(isRealMode: Boolean, newSession: Boolean)
    fun setRegulationEnabled(isLogoEnabled: Boolean, isLabelEnabled: Boolean)
    fun showClock(isEnabled: Boolean)
    fun showGameSessionTimer(isEnabled: Boolean)
    fun showNetPosition(isAvailable: Boolean, netPositionFlow: Flow<NetPosition>)
    fun showGameHistory()
    fun showGameSearch()
}

package com.bralevo.nativeclient.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.model.regulation.panel.RegulationPanelConfig
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Drives the clock of a page or game as BaseActivity drives TimeStatusBarView: the game session
 * panel's style, zone and offset from WebX, the session timer from the session's start and the
 * formats from the regulation panel config; it ticks while [owner] is resumed.
 */
fun ClockWidget.drive(owner: LifecycleOwner) {
    val middle = (context.applicationContext as LobbyApplication).middleLayer
    val panel = middle.repository.regulationConfig.panelConfig
    applyStyle(middle.repository.commonStyles.getConfigStyle("session_panel:game_session_panel"))
    isClockWidgetEnable = visibility == View.VISIBLE
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) hide()
        if (event != Lifecycle.Event.ON_RESUME) return@LifecycleEventObserver
        val loggedIn = middle.userService.userState.isLoggedIn
        fun enabled(element: RegulationPanelConfig.Element) =
            if (loggedIn) element.isLobbyLoggedInEnabled else element.isLobbyLoggedOutEnabled
        setTimersFormat(panel.timer.format, panel.timer.format)
        showClock(enabled(panel.time))
        setUserSessionTimerState(enabled(panel.timer), loggedIn, middle.userService.lastUserSessionStartTime)
        setRegulationEnabled(enabled(panel.regulationLogo), enabled(panel.regulationLabel))
        showNetPosition(false, emptyFlow())
        owner.lifecycleScope.launch {
            runCatching { middle.webX.getServerTimeOffset(middle.repository.configs.licenseeSettings.statusBar.isServerTimeEnabled && middle.settings.isServerTimeEnabled) }
                .onSuccess { setTimeZone(it.serverTimeZone.orEmpty()); setTimeOffset(it.offsetFromCurrentTimezone) }
        }
        show()
    })
}

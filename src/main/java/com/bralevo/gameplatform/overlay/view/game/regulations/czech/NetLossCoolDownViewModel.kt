/*
 * Subscribes in init to the server's net loss and cool-down responses for the current game and
 * exposes them as LiveData. Each response sets the formatted net loss and restarts a countdown
 * that updates each second until the cool-down's end. A new response cancels the previous
 * countdown, so only one timer writes the cool-down text at a time. An error in the flow is logged
 * and ends the subscription.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralevo.gameplatform.component.GameContext
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.CoolDownTimeFormatter
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.NetLossCoolDownMessages
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.NetLossCoolDownResponse
import com.bralevo.middle.Lobby
import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale

/** The Czech panel's net loss and the cool-down time counting down each second, from the server's messages. */
class NetLossCoolDownViewModel(
    messages: NetLossCoolDownMessages,
    gameContext: GameContext,
    @Suppress("unused") private val lobby: Lobby,
    private val timeFormatter: CoolDownTimeFormatter
) : ViewModel() {

    val netLoss = MutableLiveData<String>()
    val coolDownTimerLiveData = MutableLiveData<String>()
    private var timer: Job? = null

    init {
        messages.netLossCoolDown(gameContext.currentGameCode)
            .onEach(::show)
            .catch { Logger.e("NetLossCoolDown", "no net loss from the server", it) }
            .launchIn(viewModelScope)
    }

    private fun show(info: NetLossCoolDownResponse) {
        netLoss.value = info.netLoss?.let {
            // The amount is in hundredths: 123456 with "EUR" gives "1,234.56 EUR" in an English
            // locale. A missing currency leaves a trailing space, which trim removes.
            String.format(Locale.getDefault(), "%,.2f %s", (it.amount ?: 0L) / 100.0, it.currencyCode.orEmpty()).trim()
        }.orEmpty()
        timer?.cancel()
        // The end is fixed on the monotonic clock, so a change of the wall-clock time does not
        // move it.
        val end = SystemClock.elapsedRealtime() + info.coolDownTime
        timer = viewModelScope.launch {
            // The loop shows a value before it checks the time left. 2500 ms shows 00:00:02,
            // 00:00:01, 00:00:00, then 00:00:00 again (about -500, clamped) and stops. A
            // coolDownTime of 0 shows 00:00:00 once.
            do {
                val left = end - SystemClock.elapsedRealtime()
                coolDownTimerLiveData.value = timeFormatter.format(left)
                delay(1000)
            } while (left > 0)
        }
    }
}

/*
 * Builds the Czech-regulation net loss cool-down view model from the middle layer's network
 * manager and lobby, the activity's game context and the shared time formatter.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.CoolDownTimeFormatter
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.NetLossCoolDownMessages
import com.bralevo.middle.MiddleLayer

class NLCDViewModelFactory(val middleLayer: MiddleLayer,
                           val gameContext: GameContextProvider
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read: every call returns a new NetLossCoolDownViewModel cast to T, so
     * the factory fits only requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NetLossCoolDownViewModel(
                NetLossCoolDownMessages(middleLayer.network.networkManager),
                gameContext.gameContext,
                middleLayer.lobby,
                CoolDownTimeFormatter
        ) as T
    }
}

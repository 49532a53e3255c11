package com.bralevo.unified.commons

interface IWindowSessionManager {
    /**
     * Asked whether bonus messages of the window session may be processed on the current screen.
     */
    interface BonusListener {
        fun allowMessageProcessingWSM(canShowInGameBusyState: Boolean): Boolean
        fun skipMessageWSM(): Boolean
    }
}

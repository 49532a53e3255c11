package com.bralevo.unified.commons

/**
 * Asked by the engagement message flow whether a message may be shown on the current screen.
 */
interface IMSEngagementMessagesListener {
    fun canShowDialog(): Boolean
    fun skipMessageProcessing(): Boolean
}

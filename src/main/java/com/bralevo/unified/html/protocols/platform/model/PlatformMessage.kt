/*
 * Adapts the generic execute(MessageHandler) entry point so that subclasses implement
 * execute(ClientPlatform), which receives the handler's protocolHandler.
 */
package com.bralevo.unified.html.protocols.platform.model

import com.bralevo.unified.html.protocols.ExecutableMessage
import com.bralevo.unified.html.protocols.MessageHandler
import com.bralevo.unified.html.protocols.platform.ClientPlatform

abstract class PlatformMessage(val iD: Long) :
    ExecutableMessage() {

    override fun execute(handler: MessageHandler) {
        execute(handler.protocolHandler)
    }

    abstract fun execute(platform: ClientPlatform)

    /**
     * An iD of 7 prints as Message["id":7].
     */
    override fun toString() = "Message[\"id\":$iD]"
}

package com.bralevo.unified.html.protocols

/** A message an HTML5 game page sends the lobby; it runs itself on the handler's side. */
abstract class ExecutableMessage {
    abstract fun execute(handler: MessageHandler)
}

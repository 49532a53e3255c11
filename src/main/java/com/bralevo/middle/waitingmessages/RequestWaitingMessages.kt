package com.bralevo.middle.waitingmessages

import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.WaitingMessageType
import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestWaitingMessages(
    private val types: Array<WaitingMessageType>,
    private val manager: WaitingMessagesManagerImpl,
    private val process: (List<Message>) -> Unit,
) {
    operator fun invoke(scope: CoroutineScope) {
        // With no types, no request is made and umsJob keeps its previous value.
        if (types.isNotEmpty()) {
            // The job reference on the manager is replaced by this launch.
            manager.umsJob = scope.launch {
                try {
                    val messages = withContext(Dispatchers.IO) {
                        manager.umsService.getWaitingMessages(*types)
                    }

                    // The fetch runs on IO, but process always runs on Main.
                    withContext(Dispatchers.Main) {
                        process(messages)
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", e)
                    }
                    // failures are swallowed; only the warning level is queried
                    Logger.isLoggableLevel(5)
                }
            }
        }
    }
}

/*
 * Fetches waiting messages for the given types on the IO dispatcher, then passes them to process
 * on the main dispatcher, inside a job stored in the manager's umsJob. Failures other than
 * cancellation of this job are logged, not rethrown.
 */
package com.bralevo.middle.waitingmessages

import android.util.Log
import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.WaitingMessageType
import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestWaitingMessages(
    private val types: Array<WaitingMessageType>,
    private val manager: WaitingMessagesManagerImpl,
    private val process: (List<Message>) -> Unit,
) {
    operator fun invoke(scope: CoroutineScope) {
        // An empty type array launches nothing and leaves umsJob as it was.
        if (types.isNotEmpty()) {
            manager.umsJob = scope.launch {
                try {
                    val messages = withContext(Dispatchers.IO) {
                        manager.umsService.getWaitingMessages(*types)
                    }

                    withContext(Dispatchers.Main) {
                        process(messages)
                    }
                } catch (e: Throwable) {
                    // a cancelled fetch (resetMessages) ends here; a timeout is logged like any failure
                    if (e is CancellationException && !isActive) {
                        // Only rethrown once this coroutine is inactive, wrapping the original; a
                        // CancellationException while still active reaches the warning instead.
                        throw CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", e)
                    }
                    // failures are logged at the warning level
                    if (Logger.isLoggableLevel(Log.WARN)) Logger.w("Waiting messages not fetched", e)
                }
            }
        }
    }
}

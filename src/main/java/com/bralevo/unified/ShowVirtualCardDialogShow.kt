/*
 * Fetches virtual card data on a supplied coroutine context and then shows it in a
 * VirtualCardDialog tagged "VirtualCardDialog". The dialog is created only after withContext
 * returns, so it never appears without data. A failure in either step shows the localized error
 * dialog, while cancellation propagates.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.virtualcard.VirtualCardData
import com.bralevo.unified.dialogs.virtualcard.VirtualCardDialog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class ShowVirtualCardDialogShow(
    private val context: CoroutineContext,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val virtualCardData: VirtualCardData

        try {
            virtualCardData = withContext(context, ShowVirtualCardDialogFetch(activity))

            VirtualCardDialog.newInstance(virtualCardData)
                .show(activity.supportFragmentManager, "VirtualCardDialog")
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                // Cancellation is wrapped and rethrown; any other error shows the error dialog
                throw CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, throwable)
            }
            // Errors from the fetch and from showing the dialog both end here.
            activity.showErrorDialog(I18N.get("LOBBY_VIRTUAL_CARD_ERROR"))
        }
    }
}

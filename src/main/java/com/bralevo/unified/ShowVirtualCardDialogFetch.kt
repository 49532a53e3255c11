/*
 * Loads virtual card data by passing the activity's middle layer to a new VirtualCard. The scope
 * argument is ignored, and ShowVirtualCardDialogShow runs this through withContext.
 */
package com.bralevo.unified

import com.bralevo.unified.dialogs.virtualcard.VirtualCard
import com.bralevo.unified.dialogs.virtualcard.VirtualCardData

import kotlinx.coroutines.CoroutineScope

class ShowVirtualCardDialogFetch(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> VirtualCardData {

    override suspend fun invoke(scope: CoroutineScope): VirtualCardData {
        return VirtualCard().getVirtualCardData(activity.middleLayer)
    }
}

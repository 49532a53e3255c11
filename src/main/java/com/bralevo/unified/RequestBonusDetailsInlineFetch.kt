/*
 * Suspend function object that returns the game codes the bonus details manager gives for the
 * stored dialog id. It ignores its scope argument, and RequestBonusDetailsInlineShow runs it
 * through withContext.
 */
package com.bralevo.unified

import com.bralevo.middle.bonusdetails.BonusDetailsManager

import kotlinx.coroutines.CoroutineScope

class RequestBonusDetailsInlineFetch(
    private val bonusDetailsManager: BonusDetailsManager,
    private val dialogId: String
) : suspend (CoroutineScope) -> List<String> {

    override suspend fun invoke(scope: CoroutineScope): List<String> {
        return bonusDetailsManager.requestBonusDetailsGameCodes(dialogId)
    }
}

/*
 * Suspends until the middle layer's chat helper returns the live-agent chat URL.
 */
package com.bralevo.unified

suspend fun BaseActivity.loadLiveAgentChatUrl(): String = middleLayer.liveAgentChatHelper.getChatUrl()

/*
 * A one-method interface for a host that can open the chat.
 */
package com.bralevo.unified.header

interface ChatNavigator {
    fun openChat()
}

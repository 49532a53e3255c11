/*
 * Declares the chat package's contract, whose Navigator interface has no methods.
 */
package com.bralevo.unified.chat

interface ChatContract {
    interface Navigator
}

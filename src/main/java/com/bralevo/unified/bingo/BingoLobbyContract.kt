/*
 * Declares the bingo lobby package's contract, whose Navigator interface has no methods.
 */
package com.bralevo.unified.bingo

interface BingoLobbyContract {
    interface Navigator
}

/*
 * Nests a Navigator interface that declares no members.
 */
package com.bralevo.unified.gamedetails

interface GameDetailsContract {
    interface Navigator
}

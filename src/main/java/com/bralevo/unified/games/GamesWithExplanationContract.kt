/*
 * Declares a Navigator interface with no members for these game pages.
 */
package com.bralevo.unified.games

interface GamesWithExplanationContract {
    interface Navigator
}

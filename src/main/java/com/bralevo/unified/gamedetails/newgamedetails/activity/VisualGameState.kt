/*
 * Each variant is what a game card shows. Variants without data are singletons, and the others
 * carry a progress value or a demo-button flag. They are not data classes, so two separate
 * instances with the same value are not equal.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

/** What a game card shows for its game: buttons, download progress or a waiting text. */
sealed class VisualGameState {
    object Non : VisualGameState()
    object Deleting : VisualGameState()
    /**
     * In the shown activity this flag is true exactly when the player is logged out.
     */
    class CheckingUpdate(val supportedDemoButton: Boolean) : VisualGameState()
    /**
     * Takes the progress value straight from the download flow; visualState uses 0.
     */
    class Downloading(val progress: Int) : VisualGameState()
    class Updating(val progress: Int) : VisualGameState()
    class InstalledLoggedIn(val supportedDemoButton: Boolean) : VisualGameState()
    class InstalledLoggedOut(val supportedDemoButton: Boolean) : VisualGameState()
    class WaitingForUpdateLoggedIn(val supportedDemoButton: Boolean) : VisualGameState()
    class WaitingForUpdateLoggedOut(val supportedDemoButton: Boolean) : VisualGameState()
    object Installing : VisualGameState()
    object InstallingUpdate : VisualGameState()
    object Paused : VisualGameState()
    object Downloaded : VisualGameState()
    object Failed : VisualGameState()
}

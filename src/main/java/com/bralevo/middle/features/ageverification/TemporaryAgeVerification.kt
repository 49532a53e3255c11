package com.bralevo.middle.features.ageverification

import com.bralevo.unified.commons.game.LaunchGameParams

/**
 * Demo games need the player to confirm their age once per app run; the launch waits here until
 * then.
 */
class TemporaryAgeVerification {

    private var verified = false
    private var gameParams: LaunchGameParams? = null

    fun needToVerify(): Boolean = !verified

    fun setGameParams(params: LaunchGameParams) {
        gameParams = params
    }

    fun getGameParams(): LaunchGameParams? = gameParams

    fun setVerified() {
        verified = true
        gameParams = null
    }
}

/*
 * Wraps an activity as a one-argument function, so invoking it with launch parameters calls
 * runGame on that activity.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.game.LaunchGameParams

/** Function reference to [MainActivity.runGame] used in [MainActivity.onCreate]. */
internal class RunGameReference(private val activity: MainActivity) :
    kotlin.jvm.functions.Function1<LaunchGameParams, kotlin.Unit> {
    override fun invoke(p1: LaunchGameParams) {
        activity.runGame(p1)
    }
}

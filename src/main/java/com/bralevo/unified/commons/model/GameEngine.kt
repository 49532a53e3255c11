package com.bralevo.unified.commons.model

import androidx.annotation.IntDef

/** Engine types of [GameInfo.engineType]; GameWrapperFactory picks a wrapper by them. */
object GameEngine {
    const val HTML5 = 3
    const val LIVE = 4
    const val SGA = 5

    @IntDef(HTML5, LIVE, SGA)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}

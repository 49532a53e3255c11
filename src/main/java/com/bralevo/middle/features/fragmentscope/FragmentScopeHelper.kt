/*
 * Keeps the last specific screen scope in one process-wide field, which starts as NOT_SPECIFIED.
 */
package com.bralevo.middle.features.fragmentscope

import com.bralevo.unified.commons.fragmentscope.FragmentScope

/**
 * Remembers the scope of the last screen shown.
 */
object FragmentScopeHelper {
    @Volatile
    private var lastScope = FragmentScope.NOT_SPECIFIED

    fun getLastScope(): FragmentScope = lastScope

    fun setLastScope(scope: FragmentScope?) {
        // Null or NOT_SPECIFIED is ignored, so the last real scope is kept.
        if (scope != null && scope != FragmentScope.NOT_SPECIFIED) lastScope = scope
    }
}

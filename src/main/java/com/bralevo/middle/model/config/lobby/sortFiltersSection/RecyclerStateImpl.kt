/*
 * Mutable holder that starts with no saved state and no restore pending.
 */
package com.bralevo.middle.model.config.lobby.sortFiltersSection

import android.os.Parcelable

class RecyclerStateImpl : RecyclerState {
    override var state: Parcelable? = null
    override var needRestore: Boolean = false
}

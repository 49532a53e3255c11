/*
 * Contract for remembering a list's saved Parcelable state and a pending-restore flag.
 */
package com.bralevo.middle.model.config.lobby.sortFiltersSection

import android.os.Parcelable

interface RecyclerState {
    var needRestore: Boolean
    var state: Parcelable?
}

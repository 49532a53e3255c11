package com.bralevo.unified.ui

/** A screen driven by a presenter. */
interface IView {
    /** The user was logged out while this screen was showing. */
    fun logout() {}
}

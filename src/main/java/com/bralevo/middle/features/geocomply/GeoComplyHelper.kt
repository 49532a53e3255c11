package com.bralevo.middle.features.geocomply

/** The player's location check. */
class GeoComplyHelper {
    /** Placeholder until issue 10's location check: shows nothing. */
    suspend fun showLocationProgressDialog(fragmentManager: androidx.fragment.app.FragmentManager) = Unit
}

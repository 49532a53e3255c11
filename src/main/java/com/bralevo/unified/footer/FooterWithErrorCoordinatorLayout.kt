package com.bralevo.unified.footer

import android.content.Context
import android.util.AttributeSet

/** A FooterCoordinatorLayout that can also show an error. */
class FooterWithErrorCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FooterCoordinatorLayout(context, attrs) {
    /** Whether the footer is offset by the app bar's scroll. */
    private var useOffset = true

    fun setUseOffset(useOffset: Boolean) {
        this.useOffset = useOffset
    }
}

package com.bralevo.unified.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** The coordinator of a screen with a scrolling list under the app bar and a footer. */
open class FooterCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs) {
    // The screen's app bar and the list under it, which the footer's placement goes by.
    private var dependency: View? = null
    private var dependantChildView: View? = null

    fun setDependency(view: View) {
        dependency = view
    }

    fun setDependantChildView(view: View) {
        dependantChildView = view
    }
}

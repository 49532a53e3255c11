/*
 * Pins a lobby section view or lets it scroll away inside an AppBarLayout, depending on the
 * section's isSticky flag. Views whose layout params are not AppBarLayout.LayoutParams are left
 * untouched.
 */
package com.bralevo.unified.utils

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.Section

object SectionHelper {

    fun applyStickyBehaviour(view: View, section: Section) {
        getAppBarLayoutParams(view)?.let {
            val newLayoutParams = setupLayoutParams(it, section.isSticky)
            // The same params object is assigned back after its scroll flags change, because
            // assigning layout params requests a new layout and changing the flags alone does not.
            view.layoutParams = newLayoutParams
        }
    }

    fun getAppBarLayoutParams(view: View) =
        view.layoutParams as? AppBarLayout.LayoutParams

    fun setupLayoutParams(params: AppBarLayout.LayoutParams, isSticky: Boolean) =
        params.apply {
            scrollFlags = when (isSticky) {
                true -> AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                // A non-sticky section scrolls off with the content, comes back on any downward
                // scroll, and snaps to fully shown or fully hidden.
                false -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }

    class ParentTypeException : Exception("Parent class doesn't extend AppBarLayout")
}

package com.bralevo.unified.footer

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Leaves room under a list's last row for the app bar's height, so the list (and the footer row)
 * can be scrolled fully into view while the app bar scrolls away; [withBottomSpace] turns it on.
 */
class FooterItemDecoration(private val appBarLayout: AppBarLayout, private val withBottomSpace: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (withBottomSpace && parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.bottom = appBarLayout.height
        }
    }
}

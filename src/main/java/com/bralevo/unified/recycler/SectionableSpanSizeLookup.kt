package com.bralevo.unified.recycler

import androidx.recyclerview.widget.GridLayoutManager

/** In a grid, rows of item sections take one cell each; other sections (the footer) the whole width. */
class SectionableSpanSizeLookup(
    private val adapter: SectionableRecyclerAdapter,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (adapter.getSection(position) is ArraySection<*, *>) 1 else layoutManager.spanCount
}

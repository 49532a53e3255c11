package com.bralevo.unified.recycler.stickyheaders

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.bralevo.unified.recycler.SectionableRecyclerAdapter

/** Grid layout of a sectioned list. Sticky sections scroll with the list here: nothing is pinned. */
class TopSnappedStickyGridLayoutManager(context: Context?, spanCount: Int, adapter: SectionableRecyclerAdapter) :
    GridLayoutManager(context, spanCount)

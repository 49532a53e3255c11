package com.bralevo.unified.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A run of rows of a [SectionableRecyclerAdapter], making and binding its own views. Positions
 * given to a section are the adapter's.
 */
abstract class Section {
    internal var adapter: SectionableRecyclerAdapter? = null

    abstract val itemCount: Int

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /** The section's rows changed. */
    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }
}

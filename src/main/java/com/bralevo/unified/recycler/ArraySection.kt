package com.bralevo.unified.recycler

import android.content.Context
import android.view.ViewGroup

/** A run of rows of one kind, shown by a SectionableRecyclerAdapter. */
abstract class ArraySection<T, VH : ViewHolderWithData<T>>(val context: Context) {

    var data: List<T> = emptyList()
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    internal var adapter: SectionableRecyclerAdapter? = null

    abstract fun createViewHolder(parent: ViewGroup): VH

    fun getItem(position: Int): T = data[position - (adapter?.sectionStart(this) ?: 0)]
}

package com.bralevo.unified.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A run of rows of a [SectionableRecyclerAdapter], making and binding its own views. */
abstract class Section {
    internal var adapter: SectionableRecyclerAdapter? = null

    abstract val itemCount: Int

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /** [position] counts from the section's first row. */
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /** The section's rows changed. */
    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }
}

/** A section with one row per item. */
abstract class ArraySection<T, VH : ViewHolderWithData<T>>(val context: Context, private val items: MutableList<T>) :
    Section() {

    override val itemCount: Int get() = items.size

    abstract override fun createViewHolder(parent: ViewGroup): VH

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as VH).bindItem(items[position], position)

    fun getItem(position: Int): T = items[position]

    fun setData(items: List<T>) {
        val newItems = items.toList()
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataChanged()
    }
}

abstract class ViewHolderWithData<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindItem(data: T, position: Int)
}

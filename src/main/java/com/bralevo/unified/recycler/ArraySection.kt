package com.bralevo.unified.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A run of rows of one kind, one per item, shown by a SectionableRecyclerAdapter. */
abstract class ArraySection<T, VH : ViewHolderWithData<T>>(val context: Context, items: List<T> = emptyList()) :
    Section() {

    var data: List<T> = items.toList()
        @JvmName("updateData")
        set(value) {
            field = value.toList()
            notifyDataChanged()
        }

    override val itemCount: Int get() = data.size

    abstract override fun createViewHolder(parent: ViewGroup): VH

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as VH).bindItem(getItem(position), position)

    /** The item at the adapter's [position]. */
    fun getItem(position: Int): T = data[position - (adapter?.sectionStart(this) ?: 0)]

    fun setData(items: List<T>) {
        data = items
    }
}

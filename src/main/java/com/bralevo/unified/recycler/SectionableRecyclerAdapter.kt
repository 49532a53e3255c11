package com.bralevo.unified.recycler

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Shows its sections one after another; each section's rows are of one view type. */
class SectionableRecyclerAdapter(header: Any?, savedInstanceState: Bundle?) :
    RecyclerView.Adapter<ViewHolderWithData<Any?>>() {

    private val sections = mutableListOf<ArraySection<*, *>>()

    fun addSection(section: ArraySection<*, *>) {
        section.adapter = this
        sections.add(section)
        notifyDataSetChanged()
    }

    internal fun sectionStart(section: ArraySection<*, *>): Int =
        sections.takeWhile { it !== section }.sumOf { it.data.size }

    private fun sectionAt(position: Int): ArraySection<*, *> {
        var start = 0
        return sections.first { start += it.data.size; position < start }
    }

    override fun getItemCount() = sections.sumOf { it.data.size }

    override fun getItemViewType(position: Int) = sections.indexOf(sectionAt(position))

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        sections[viewType].createViewHolder(parent) as ViewHolderWithData<Any?>

    override fun onBindViewHolder(holder: ViewHolderWithData<Any?>, position: Int) {
        val section = sectionAt(position)
        holder.bindItem(section.getItem(position), position)
    }
}

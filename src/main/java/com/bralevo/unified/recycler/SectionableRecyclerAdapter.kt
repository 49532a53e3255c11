package com.bralevo.unified.recycler

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * Given to the adapter of a sectioned list for its rows with nothing to show. Sections leave such
 * rows out (their item count drops), so it has nothing to lay out.
 */
class InvisibleItemLayouter

/** A list made of sections, one after the other; each section's rows have their own view type. */
class SectionableRecyclerAdapter(layouter: InvisibleItemLayouter?, savedInstanceState: Bundle?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = mutableListOf<Section>()

    /** Adds [section] unless a section of its class is there already; [isSticky] pins nothing yet. */
    fun addIfDoNotExist(section: Section, isSticky: Boolean = false) {
        if (findSection(section::class) != null) return
        section.adapter = this
        sections += section
        notifyDataSetChanged()
    }

    fun findSection(cls: KClass<out Section>): Section? = sections.firstOrNull { cls.isInstance(it) }

    fun clearSections() {
        sections.forEach { it.adapter = null }
        sections.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int = sections.indexOf(locate(position).first)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        sections[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, index) = locate(position)
        section.bindViewHolder(holder, index)
    }

    private fun locate(position: Int): Pair<Section, Int> {
        var index = position
        for (section in sections) {
            if (index < section.itemCount) return section to index
            index -= section.itemCount
        }
        throw IndexOutOfBoundsException("no row $position")
    }
}

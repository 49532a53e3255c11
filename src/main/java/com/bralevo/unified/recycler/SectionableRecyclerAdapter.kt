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

/** Shows its sections one after another; each section's rows are of one view type. */
class SectionableRecyclerAdapter(layouter: InvisibleItemLayouter?, savedInstanceState: Bundle?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = mutableListOf<Section>()

    fun addSection(section: Section) {
        section.adapter = this
        sections.add(section)
        notifyDataSetChanged()
    }

    /** Adds [section] unless a section of its class is there already; [isSticky] pins nothing yet. */
    fun addIfDoNotExist(section: Section, isSticky: Boolean = false) {
        if (findSection(section::class) == null) addSection(section)
    }

    fun findSection(cls: KClass<out Section>): Section? = sections.firstOrNull { cls.isInstance(it) }

    fun clearSections() {
        sections.forEach { it.adapter = null }
        sections.clear()
        notifyDataSetChanged()
    }

    internal fun sectionStart(section: Section): Int = sections.takeWhile { it !== section }.sumOf { it.itemCount }

    private fun sectionAt(position: Int): Section {
        var start = 0
        return sections.first { start += it.itemCount; position < start }
    }

    override fun getItemCount(): Int = sections.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int = sections.indexOf(sectionAt(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        sections[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        sectionAt(position).bindViewHolder(holder, position)
}

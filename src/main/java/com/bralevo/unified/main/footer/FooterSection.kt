/*
 * Adds the lobby footer as a single-row section of a sectioned list. The row exists only while the
 * supplied predicate returns true, and the footer needs no binding.
 */
package com.bralevo.unified.main.footer

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.footer.FooterBarLayout
import com.bralevo.unified.recycler.Section

/** The lobby footer as the list's last row, while [isAllowed] says so. */
class FooterSection(private val context: Context?, private val isAllowed: () -> Boolean) : Section() {

    /**
     * The predicate is asked on every count query, so the row appears or vanishes without
     * rebuilding the section.
     */
    override val itemCount: Int get() = if (isAllowed()) 1 else 0

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val footer = FooterBarLayout(context ?: parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(footer) {}
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

/*
 * Builds the category filter row of a sectioned list, plus a helper that returns a list to its
 * top. The section always reports one row. Creating the row sets up an empty scroll strip, and
 * each bind refills the strip with one styled button per category, asking the listener which one
 * is selected and forwarding taps to it. The strip's horizontal offset goes into the shared scroll
 * container on every scroll and is reapplied after each bind.
 */
package com.bralevo.unified.main.sorting

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.sortFiltersSection.HorizontalScrollContainer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.recycler.Section
import com.bralevo.unified.utils.extentions.applyBackground
import com.bralevo.unified.utils.extentions.applyButtonStyle

/**
 * One row: a horizontally scrolling strip with a button per category; the selected one is shown
 * selected. The strip's scroll offset is kept in [scrollContainer] so it survives rebinding.
 */
class FiltersByCategorySection(
    private val context: Context?,
    middle: MiddleLayer,
    private val sectionStyle: Style,
    private val buttonStyle: Style,
    pageStyle: Style?,
    private val listener: CategoryClickListener?,
    private val categories: List<CategoryContentRule>,
    private val scrollContainer: HorizontalScrollContainer?
) : Section() {

    interface CategoryClickListener {
        fun onCategoryClicked(category: CategoryContentRule)
        fun isCategorySelected(category: CategoryContentRule): Boolean
    }

    override val itemCount: Int get() = 1

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val scroll = HorizontalScrollView(context ?: parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            isHorizontalScrollBarEnabled = false
            // The strip is the scroll view's only child, and binding finds it at index 0.
            addView(LinearLayout(context))
            applyBackground(sectionStyle)
            setOnScrollChangeListener { _, x, _, _, _ -> scrollContainer?.scrolledX = x }
        }
        return object : RecyclerView.ViewHolder(scroll) {}
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scroll = holder.itemView as HorizontalScrollView
        val strip = scroll.getChildAt(0) as LinearLayout
        // The buttons are rebuilt on each bind, so their selection follows the listener's current
        // answer.
        strip.removeAllViews()
        categories.forEach { category ->
            strip.addView(Button(strip.context).apply {
                applyButtonStyle(buttonStyle, true)
                text = I18N[category.name ?: category.id]
                // With a null listener, no button is marked selected.
                isSelected = listener?.isCategorySelected(category) == true
                setOnClickListener { listener?.onCategoryClicked(category) }
            })
        }
        val scrolledX = scrollContainer?.scrolledX ?: 0
        // Posted so it runs after the new buttons are laid out; with no container, the strip goes
        // back to offset 0.
        scroll.post { scroll.scrollTo(scrolledX, 0) }
    }
}

/** Scrolls the list back to its first row, so a sticky section at the top shows again. */
fun RecyclerView.scrollToTopWithStickySection() {
    // Stopping the scroll first keeps a running fling from carrying the list away from row 0.
    stopScroll()
    scrollToPosition(0)
}

/*
 * Stores the selected filter category tag and horizontal scroll offset for the sort/filter
 * section.
 */
package com.bralevo.middle.model.config.lobby.sortFiltersSection

class SortFiltersSectionStateImpl : SortFiltersSectionState {

    companion object {
        const val INITIAL_TAG = "INITIAL_FILTER_CATEGORY_SELECTED"
    }

    override var tagFilterCategorySelected: String? = INITIAL_TAG
    override var scrolledX: Int = 0

    /**
     * Clearing sets the tag to null rather than INITIAL_TAG, so a cleared state differs from a
     * fresh one.
     */
    override fun clear() {
        tagFilterCategorySelected = null
        scrolledX = 0
    }
}

/*
 * Adds the selected filter category tag and a reset to horizontal scroll state.
 */
package com.bralevo.middle.model.config.lobby.sortFiltersSection

interface SortFiltersSectionState : HorizontalScrollContainer {
    var tagFilterCategorySelected: String?
    fun clear()
}

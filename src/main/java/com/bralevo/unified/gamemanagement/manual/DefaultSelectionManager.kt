/*
 * Keeps picked items in a LinkedHashSet, so adding one twice does nothing and the insertion order
 * is kept. selected returns a copy that later changes do not affect.
 */
package com.bralevo.unified.gamemanagement.manual

/** The items picked in a list, in the order picked. */
class DefaultSelectionManager<T> {
    private val selection = LinkedHashSet<T>()

    val selected: Set<T> get() = selection.toSet()

    fun hasSelection(): Boolean = selection.isNotEmpty()

    fun isSelected(item: T): Boolean = item in selection

    fun select(item: T) {
        selection.add(item)
    }

    fun deselect(item: T) {
        selection.remove(item)
    }

    fun selectAll(items: Collection<T>) {
        selection.addAll(items)
    }

    fun clearSelection() = selection.clear()
}

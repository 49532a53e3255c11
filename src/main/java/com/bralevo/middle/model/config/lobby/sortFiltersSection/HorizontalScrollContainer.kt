/*
 * Holds a horizontal scroll offset that can be restored later.
 */
package com.bralevo.middle.model.config.lobby.sortFiltersSection

interface HorizontalScrollContainer {
    var scrolledX: Int
}

package com.bralevo.middle.features.contentfilter

import com.bralevo.middle.model.config.lobby.style.Style
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Drops the hidden items of the configuration. */
class ContentFilter {
    fun <T : Style> filter(items: List<T>): Flow<List<T>> = flowOf(items.filter { it.isVisible })

    /** The item, or null when it is missing or hidden. */
    fun <T : Style> filterItem(item: T?): T? = item?.takeIf { it.isVisible }
}

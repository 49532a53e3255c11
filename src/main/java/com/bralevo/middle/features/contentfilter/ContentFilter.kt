package com.bralevo.middle.features.contentfilter

import com.bralevo.middle.model.config.lobby.style.Style
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Drops the hidden items of a list from the configuration. */
class ContentFilter {
    fun <T : Style> filter(items: List<T>): Flow<List<T>> = flowOf(items.filter { it.isVisible })
}

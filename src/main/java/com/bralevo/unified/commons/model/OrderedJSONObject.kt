package com.bralevo.unified.commons.model

/**
 * A JSON object read by Gson with its keys kept in document order.
 */
open class OrderedJSONObject<V> : LinkedHashMap<String, V>() {
    val order: List<String>? get() = keys.toList()
    val orderedContent: List<V> get() = values.toList()
}

package com.bralevo.unified.commons

/** Kinds of URLs the server knows, by their ids. */
enum class UrlType(val id: String) {
    PROMOTION_SEGMENTATION_IDS("promotion_segmentation_ids"),
}

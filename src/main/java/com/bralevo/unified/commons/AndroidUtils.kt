package com.bralevo.unified.commons

object AndroidUtils {
    private const val MAX_ELLIPSIZED_LENGTH = 20

    /** The text cut to [MAX_ELLIPSIZED_LENGTH] characters, ending in an ellipsis when cut. */
    fun getEllipsizedSpannable(text: String?): CharSequence {
        val value = text ?: ""
        return if (value.length <= MAX_ELLIPSIZED_LENGTH) value else value.take(MAX_ELLIPSIZED_LENGTH - 1) + "\u2026"
    }
}

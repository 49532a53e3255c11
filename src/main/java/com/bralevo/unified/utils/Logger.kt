/*
 * Each method forwards to the matching android.util.Log level. d, debug and debugTag reach the
 * same call, and the e overloads differ only in argument order or in taking a lambda.
 */
package com.bralevo.unified.utils

import android.util.Log
import kotlin.reflect.KClass

/**
 * The app's log, written through android.util.Log; calls without a tag use [TAG].
 */
object Logger {
    const val TAG = "Lobby"

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun d(message: String) = d(TAG, message)

    fun debugTag(tag: String, message: String) = d(tag, message)

    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun e(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }

    fun e(message: String, t: Throwable) = e(TAG, message, t)

    /** Whether [level] (Log.VERBOSE..Log.ASSERT) is written for the app's tag. */
    fun isLoggableLevel(level: Int): Boolean = Log.isLoggable(TAG, level)

    fun debug(message: String) = d(TAG, message)

    /**
     * The lambda runs before the call, so the message is built even when error logging is filtered
     * out.
     */
    fun e(message: () -> String) = e(TAG, message(), null)

    fun v(message: () -> String) = v(TAG, message())

    /**
     * Tags the entry with the class's simple name. A throwable without a message is logged with an
     * empty one.
     */
    fun printStackTrace(cls: KClass<*>, t: Throwable) = e(cls.java.simpleName, t.message.orEmpty(), t)

    fun e(t: Throwable, message: String) = e(TAG, message, t)

    fun w(message: String, t: Throwable) {
        Log.w(TAG, message, t)
    }
}

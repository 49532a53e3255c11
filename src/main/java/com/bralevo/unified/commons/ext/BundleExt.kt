/*
 * Adds a Bundle put overload for Booleans that forwards to putBoolean.
 */
package com.bralevo.unified.commons.ext

import android.os.Bundle

fun Bundle.put(key: String, value: Boolean) = putBoolean(key, value)

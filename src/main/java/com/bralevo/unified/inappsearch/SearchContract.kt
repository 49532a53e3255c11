/*
 * Declares a Navigator interface with no members for the search screen.
 */
package com.bralevo.unified.inappsearch

interface SearchContract {
    interface Navigator
}

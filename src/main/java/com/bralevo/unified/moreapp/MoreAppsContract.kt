/*
 * Declares the navigator role for the more-apps screen; the role adds no methods of its own.
 */
package com.bralevo.unified.moreapp

interface MoreAppsContract {
    interface Navigator
}

/*
 * Declares a single call that takes whether the back button is locked.
 */
package com.bralevo.unified.common

interface LockBackButtonInterface {
    fun lockBackButton(isLocked: Boolean)
}

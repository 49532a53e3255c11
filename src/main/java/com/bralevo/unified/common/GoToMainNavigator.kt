package com.bralevo.unified.common

/**
 * Marks navigators that can return to the main screen.
 */
interface GoToMainNavigator

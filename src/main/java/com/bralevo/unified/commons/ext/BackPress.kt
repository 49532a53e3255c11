package com.bralevo.unified.commons.ext

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/** While enabled, the returned callback swallows Back on [activity]. */
fun blockBackPress(activity: ComponentActivity, isEnabled: Boolean): OnBackPressedCallback =
    object : OnBackPressedCallback(isEnabled) {
        override fun handleOnBackPressed() = Unit
    }.also { activity.onBackPressedDispatcher.addCallback(activity, it) }

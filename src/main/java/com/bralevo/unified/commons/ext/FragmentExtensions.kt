package com.bralevo.unified.commons.ext

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Runs [onBackPressed] on Back while the returned callback is enabled and the fragment's view exists. */
fun Fragment.addOnBackPressedCallback(isEnabled: Boolean = true, onBackPressed: () -> Unit): OnBackPressedCallback =
    object : OnBackPressedCallback(isEnabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }.also { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }

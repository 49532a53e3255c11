package com.bralevo.unified.chat

import androidx.fragment.app.Fragment

/**
 * The lobby's own chat screen, opened from the header's chat button.
 */
class ChatFragment : Fragment() {
    companion object {
        fun newInstance(): Fragment = ChatFragment()
    }
}

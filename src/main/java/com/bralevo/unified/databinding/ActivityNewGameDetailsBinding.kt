/*
 * Holds the inflated details pager and its RecyclerView, looked up once at construction; instances
 * come only from inflate.
 */
package com.bralevo.unified.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bralevo.unified.R

/** View binding of activity_new_game_details: the game details pager. */
class ActivityNewGameDetailsBinding private constructor(val rootView: FrameLayout) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates without a parent, so the caller must add the root to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityNewGameDetailsBinding(
            inflater.inflate(R.layout.activity_new_game_details, null, false) as FrameLayout
        )
    }
}

package com.bralevo.unified.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that shows one item of its section. */
abstract class ViewHolderWithData<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(item: T, position: Int)
}

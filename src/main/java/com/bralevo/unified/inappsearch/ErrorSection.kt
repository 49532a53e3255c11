/*
 * Puts one centred, padded text row into a section list while a message is set. setData swaps the
 * message and notifies the section, so the row appears, changes or goes.
 */
package com.bralevo.unified.inappsearch

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.recycler.Section
import com.bralevo.unified.utils.extentions.applyStyle

/** One row with a message (nothing to show, an error); no row while the message is null. */
class ErrorSection(private val context: Context?, private var message: String?, private val style: Style?) : Section() {

    /**
     * Zero rows for null, and exactly one row otherwise, even for an empty string.
     */
    override val itemCount: Int get() = if (message == null) 0 else 1

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Uses the parent's context when none was given.
        val text = TextView(context ?: parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // From dp to pixels: 24 dp at density 2.0 gives 48 px.
            val padding = (PADDING_DP * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).apply {
            // The style is applied again on each bind, before the text.
            applyStyle(style)
            text = message
        }
    }

    fun setData(message: String?) {
        this.message = message
        notifyDataChanged()
    }

    private companion object {
        const val PADDING_DP = 24
    }
}

/*
 * Renders a list of menu item styles as rows and reports a tapped row's style through the
 * constructor callback. Assigning items or itemsWidth triggers a full rebind. Each bind styles the
 * row's background, icon, text and divider from its MenuItemWrapperStyle, hides the divider on the
 * final row, and forces the shared width onto the row.
 */
package com.bralevo.unified.sportswrapper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyTextStyle
import com.bralevo.unified.utils.extentions.applyViewMargins
import com.bralevo.unified.utils.extentions.setButtonBackground

class SportsWrapperMenuAdapter(
    val onItemClickListener: (MenuItemWrapperStyle) -> Unit
) : RecyclerView.Adapter<SportsWrapperMenuAdapter.MenuViewHolder>() {

    var items: List<MenuItemWrapperStyle> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // There is no diffing, so assigning even an identical list redraws every row.
            field = value
            notifyDataSetChanged()
        }

    /**
     * This width is written into every row's layout params on bind, and its WRAP_CONTENT default
     * sizes rows to their content until a fixed width is set.
     */
    var itemsWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Defined inside the inner holder so the click handler can reach the adapter's
         * onItemClickListener.
         */
        fun View.applyMenuItemStyle(menuItemStyle: MenuItemWrapperStyle) {
            setButtonBackground(menuItemStyle, false)

            // A null, empty or whitespace-only buttonImage counts as no image, which hides both
            // the icon and the guideline.
            val hasImage = !menuItemStyle.buttonImage.isNullOrBlank()
            this.findViewById<AppCompatImageView>(R.id.icon)?.apply {
                if (hasImage) {
                    applyButtonStyle(menuItemStyle)
                } else {
                    visibility = View.GONE
                }
            }

            this.findViewById<View>(R.id.guideline)?.isVisible = hasImage

            this.findViewById<TextView>(R.id.text)?.apply {
                // The label is styled and filled with the I18N translation only when a text key is
                // present; a null key hides the label instead.
                menuItemStyle.text?.let {
                    applyTextStyle(menuItemStyle)
                    applyViewMargins(menuItemStyle)
                    text = I18N[it]
                } ?: run {
                    visibility = View.GONE
                }
            }

            // Apply separator style to divider
            val divider = this.findViewById<View>(R.id.divider)
            divider.applyBasicStyle(menuItemStyle.separator)

            // The listener is reassigned on every bind, so a recycled row reports the style it was
            // most recently bound with.
            setOnClickListener { onItemClickListener(menuItemStyle) }
        }

        fun bind(style: MenuItemWrapperStyle, hideDivider: Boolean) {
            // Apply the menu item style to the root layout
            itemView.applyMenuItemStyle(style)

            // Find and set divider visibility
            val divider = itemView.findViewById<View>(R.id.divider)
            // This runs after applyMenuItemStyle, so this visibility replaces whatever visibility
            // the separator styling left on the divider.
            divider.isVisible = !hideDivider

            // Set the width of the item view
            itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                // Every row gets the same width regardless of its content, unless itemsWidth is
                // still WRAP_CONTENT.
                width = itemsWidth
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_item_sports_wrapper, parent, false)
        return MenuViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // With 3 items only position 2 gets hideDivider true, so dividers appear between rows but
        // not after the last one; with a single item, that item has no divider.
        val isLastItem = position == items.size - 1
        holder.bind(items[position], isLastItem)
    }
}

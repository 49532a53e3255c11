/*
 * Turns SubmenuItem entries into list rows. Each row shows an icon, a localized label, and either
 * a forward arrow or a switch, styled from the item's own style plus the screen-wide properties.
 * createViewHolder inflates a row and gives it the shared listener, and bindItem decides for each
 * item whether the row is a switch. Row taps reach onItemClick and switch flips reach
 * onItemChanged, both with the item at the holder's current adapter position.
 */
package com.bralevo.unified.submenu

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.applyAccessibility
import com.bralevo.unified.utils.updateStateDescription
import com.bralevo.unified.utils.extentions.ImageHandlerContainer
import com.bralevo.unified.utils.extentions.applyButtonStyle
import com.bralevo.unified.utils.extentions.applyMenuItemProperties
import com.bralevo.unified.utils.extentions.applyStyle
import com.bralevo.unified.utils.extentions.applySwitchStyle

class SubmenuSection(context: Context,
                     private val middleLayer: MiddleLayer,
                     private val menuProperties: Style,
                     val submenuItemListener: OnItemClickListener) : ArraySection<SubmenuItem, SubmenuSection.ViewHolder>(context) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_item_view, parent, false)
        return ViewHolder(view, submenuItemListener)
    }

    inner class ViewHolder(view: View, private val callback: OnItemClickListener) :
            ViewHolderWithData<SubmenuItem>(view) {
        var icon: ImageView = view.findViewById(R.id.settings_item_icon)
        var name: TextView = view.findViewById(R.id.settings_item_text)
        var arrow: ImageView = view.findViewById(R.id.arrow_next)
        var switchBtn: SwitchCompat = view.findViewById(R.id.switcher)

        /**
         * The item is looked up by adapterPosition at tap time, so the callback gets the item
         * shown now, not the one from when the holder was created.
         */
        init {
            view.setOnClickListener {
                callback.onItemClick(getItem(adapterPosition))
            }
        }

        override fun bindItem(item: SubmenuItem, position: Int) {
            val menuItemStyle = item.menuItemStyle
            // An arrow URL on the item wins over the lobby menu style's URL; when both are null
            // the arrow image is left unchanged.
            setArrowImage(
                url = menuItemStyle.nextArrowUrl
                        ?: middleLayer.repository.menuConfig.lobbyMenuStyle?.nextArrowUrl)
            switchBtn.applySwitchStyle(menuItemStyle.switchStyle)
            name.applyStyle(menuItemStyle.toSimpleLabelStyle())
            name.text = I18N[menuItemStyle.text]
            itemView.applyMenuItemProperties(name, menuItemStyle, menuProperties)
            icon.applyButtonStyle(menuItemStyle)

            // The row is a switch if menuItemAction is Switch or the action string exactly matches the
            // Switch enum name (case-sensitive).
            val isSwitch = menuItemStyle.menuItemAction == Action.Switch
                    || Action.values().toList().find { it.name == menuItemStyle.action } == Action.Switch

            if (isSwitch) {
                // Switch case
                switchBtn.setOnCheckedChangeListener(null)
                switchBtn.isChecked = item.isEnabled
                switchBtn.setOnCheckedChangeListener { s, _ ->
                    itemView.updateStateDescription((s as? SwitchCompat)
                            ?.let { (if (it.isChecked) it.textOn else it.textOff).toString() })
                    // The item's isEnabled is not updated here; the new state only goes out
                    // through the callback.
                    callback.onItemChanged(getItem(adapterPosition), s.isChecked)
                }
                switchBtn.visibility = View.VISIBLE
                // Switch rows turn off row clicks, so only the switch itself reacts to input.
                itemView.isClickable = false
                arrow.visibility = View.GONE
                itemView.applyAccessibility(menuItemStyle.contentDescription, switchBtn)
            } else {
                // Normal case
                switchBtn.visibility = View.GONE
                // Rows are recycled, so every field set in the switch branch is reset here.
                itemView.isClickable = true
                arrow.visibility = View.VISIBLE
                itemView.applyAccessibility(menuItemStyle.contentDescription)
            }
        }

        fun setArrowImage(url: String?) {
            // A null URL returns at once without loading anything.
            url ?: return
            GlideImageProvider.ImageLoaderBuilder.forView(arrow)
                    .path(
                            Uri.parse(
                                    ImageHandlerContainer.instance
                                            ?.resolveImageUrl(itemView.context, url)
                            )
                    )
                    .build()
        }
    }

    /**
     * Implemented by the hosting screen, which passes both events on to its presenter.
     */
    interface OnItemClickListener {
        fun onItemClick(item: SubmenuItem)
        fun onItemChanged(item: SubmenuItem, isChecked: Boolean)
    }
}

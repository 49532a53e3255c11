/*
 * Binds a list of styled menu items to RecyclerView rows. Reassigning menuItems redraws every row.
 * listener is read when a row is clicked, but imageArrow and the back button's dismiss listener
 * are read when a row is bound, so changing them affects only rows bound later. A row click passes
 * the item's action, action data and localized name to listener, then calls
 * onClickListenerForDismiss with the row view. Padding and text visibility are set again on every
 * bind because rows are recycled.
 */
package com.bralevo.unified.html_game_menu

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.HtmlMenuFragmentInterface
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.extentions.applyButtonFontStyle
import com.bralevo.unified.utils.extentions.setBgImage
import kotlin.properties.Delegates

class MenuAdapter : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    /**
     * Holds a dimension resource id, which each onBind call resolves to pixels.
     */
    val PADDING_LAST_ITEMS= R.dimen.phone_12dp_h

    /**
     * Every assignment, even of the same list or of null, triggers notifyDataSetChanged, but
     * adding to the list in place does not.
     */
    var menuItems: ArrayList<MenuItemWrapperStyle>? by Delegates.observable(
        arrayListOf()
    ) { _, _, _ -> notifyDataSetChanged() }
    var listener: HtmlMenuFragmentInterface? = null
    /**
     * Applied to each row's arrow view during bind; when it is null the arrow view is left as it
     * was.
     */
    var imageArrow :String?=null


    var onClickListenerForDismiss: View.OnClickListener? = null

    override fun getItemCount(): Int = menuItems?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        menuItems?.get(position)?.let {
            // Only the final position gets bottom padding; with 5 items that is position 4.
            holder.onBind(it, position == this.itemCount - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.html_game_menu_item_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(layoutView: View) : RecyclerView.ViewHolder(layoutView) {
        val menuItemText: TextView = layoutView.findViewById(R.id.menu_button_text)
        val bgContainer: ConstraintLayout = layoutView.findViewById(R.id.menu_item_holder)
        val menuItemImage: ImageView = layoutView.findViewById(R.id.menu_button_icon)
        val baseMenuHolder: LinearLayout = layoutView.findViewById(R.id.base_menu_holder)
        val backButtonBox: View = layoutView.findViewById(R.id.end_button_container)
        val arrowImageview: View = layoutView.findViewById(R.id.arrow_imageview)

        fun onBind(menuItemWrapperStyle: MenuItemWrapperStyle, lastItem:Boolean) {
            // Without an id the content description is not reset, so a recycled row keeps its old
            // one.
            menuItemWrapperStyle.id?.let {  itemView.contentDescription = it }
            // Rows whose menuItemAction is null get no row click listener (a recycled row drops its old one).
            itemView.setOnClickListener(null)
            menuItemWrapperStyle.menuItemAction?.let { action ->
                itemView.setOnClickListener {
                    listener?.onMenuItemClick(
                        action,
                        menuItemWrapperStyle.menuItemWrapperActionData,
                        I18N.get(menuItemWrapperStyle.name)
                    )
                    // Runs after the listener call and receives the row view.
                    onClickListenerForDismiss?.onClick(itemView)
                }
            }
            imageArrow?.let {arrow->
                arrowImageview.setBgImage(arrow)
            }

            backButtonBox.setOnClickListener(onClickListenerForDismiss)
            bgContainer.setBgImage(menuItemWrapperStyle)
            menuItemImage.setBgImage(
                menuItemWrapperStyle.buttonImage,
                null,
                null,
                false
            )
            // Top padding is always applied, and bottom padding only on the last row; a dimension
            // of 12.6px truncates to 12.
            val paddingValue=menuItemImage.resources.getDimension(PADDING_LAST_ITEMS).toInt()
            if (lastItem) {
                baseMenuHolder.setPadding(0,paddingValue,0,paddingValue)
            } else {
                baseMenuHolder.setPadding(0,paddingValue,0,0)
            }

            // TextUtils.isEmpty treats null and empty alike, so a null or empty localized text
            // hides the label with GONE and frees its space.
            if (!TextUtils.isEmpty(I18N.get(menuItemWrapperStyle.text))) {
                menuItemText.applyButtonFontStyle(menuItemWrapperStyle)
                menuItemText.visibility = View.VISIBLE
                menuItemText.text = I18N.get(menuItemWrapperStyle.text)
            } else {
                menuItemText.visibility = View.GONE
            }
        }
    }
}

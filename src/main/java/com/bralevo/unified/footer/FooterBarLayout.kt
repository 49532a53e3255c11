package com.bralevo.unified.footer

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.footer.FooterItem
import com.bralevo.middle.model.config.lobby.footer.FooterItemType
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.common.IMenuActionHandler
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.extentions.setBgImage

/** The footer bar at the bottom of a screen: the configured footer items, a text or an image each; a tap runs the item's action. */
class FooterBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER
        (context.applicationContext as LobbyApplication).middleLayer.repository.configs.lobbyFooter?.footerItemList.orEmpty()
            .forEach { item -> itemView(item)?.let(::addView) }
    }

    private fun itemView(item: FooterItem) = when (item.type) {
        FooterItemType.FOOTER_ITEM_TYPE_LABEL -> TextView(context).apply { text = I18N.get(item.text) }
        // The image behind its word: a placeholder's word is the string named as its art (strings.xml).
        FooterItemType.FOOTER_ITEM_TYPE_IMAGE -> TextView(context).apply {
            setBgImage(item.image)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            resources.getIdentifier(Uri.parse(item.image).lastPathSegment, "string", context.packageName).takeIf { it != 0 }?.let(::setText)
        }
        else -> null
    }?.apply {
        id = R.id.footer_item
        setPadding(16, 16, 16, 16)
        setOnClickListener {
            val menuItem = MenuItemWrapperStyle().also { it.id = item.id; it.action = item.action.name; it.actionData = item.actionData }
            (context as? IMenuActionHandler)?.fireMenuAction(menuItem)
        }
    }
}

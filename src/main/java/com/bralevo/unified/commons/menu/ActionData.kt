package com.bralevo.unified.commons.menu

import com.google.gson.annotations.SerializedName

/**
 * What an [Action] needs: a url (or url id), a game, a game category or an app to open.
 */
class ActionData {
    @SerializedName("url")
    val url: String? = null
    @SerializedName("more_info_url")
    val moreInfoUrl: String? = null
    @SerializedName("game_id")
    val gameId: String? = null
    @SerializedName("category_id")
    val categoryId: String? = null
    @SerializedName("app_package_name")
    val appPackageName: String? = null
    /** The submenu a menu item opens (its rows are the lobby menu items it lists). */
    @SerializedName("submenu_style")
    val submenuStyle: com.bralevo.middle.model.menu.MenuItemWrapperStyle? = null
    /** The page is loaded through the post-message wrapper. */
    @SerializedName("use_post_message_wrapper")
    val isUsePostMessageWrapper: Boolean = false
}

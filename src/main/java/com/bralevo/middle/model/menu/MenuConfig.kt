package com.bralevo.middle.model.menu

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style

class MenuConfig {
    @SerializedName("cashier_submenu_style")
    val cashierSubmenuStyle: Style? = null
}

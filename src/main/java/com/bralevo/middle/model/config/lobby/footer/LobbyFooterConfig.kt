/*
 * Top-level footer config whose footer_content array yields the root footer items.
 */
package com.bralevo.middle.model.config.lobby.footer

import com.google.gson.annotations.SerializedName

class LobbyFooterConfig(
    @SerializedName("footer_content")
    val footerItemList: List<FooterItem>
)

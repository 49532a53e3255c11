/*
 * Builds a cold flow that emits one filtered list of menu items each time it is collected. The
 * filters run in order, each on the previous result: Google Play builds drop more-apps items
 * without a cached URL, chat items go when chat is off, some elements depend on feature settings,
 * and iOS items are removed. Settings are read at collection time, not when the flow is created.
 */
package com.bralevo.unified.menu

import android.text.TextUtils
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.model.menu.MenuItemOs
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MenuFilters(val middleLayer: MiddleLayer) {

    fun filterMenuItems(list: Collection<MenuItemWrapperStyle>): Flow<List<MenuItemWrapperStyle>> = flow {
        val items = list
            .filter {
                // On Google Play builds, "more apps" items are kept only when their URL is cached
                if (middleLayer.lobby.isGooglePlayBuild() &&
                    (it.menuItemAction == Action.OpenExternalAppsScreen || it.menuItemAction == Action.OpenMoreApps)
                ) {
                    // TextUtils.isEmpty treats null and an empty string alike, so a missing cache
                    // entry drops the item.
                    !TextUtils.isEmpty(middleLayer.getUrls.getUrlFromCache(UrlType.MORE_APPS_PLAY.id))
                } else {
                    true
                }
            }
            .filter {
                when (middleLayer.repository.configs.licenseeSettings.chat.type) {
                    // Only NONE removes chat items; every other chat type keeps them.
                    ChatType.NONE -> it.menuItemAction != Action.OpenChat
                    ChatType.BRALEVO, ChatType.EXTERNAL -> true
                    ChatType.LIVE_AGENT -> true
                }
            }
            .filter {
                // Element IDs not listed here always pass this filter.
                when (it.elementId) {
                    "fingerprint_id_button" -> middleLayer.fingerprintLogin.isFingerprintToggleSettingAllowed()
                    "server_time_button" -> middleLayer.repository.configs.licenseeSettings.statusBar.isServerTimeEnabled
                    "touch_id_button" -> middleLayer.fingerprintLogin.isFingerprintToggleSettingAllowed()
                    "game_management_auto_button" -> middleLayer.repository.licenseeSettings.isAutomaticGameManagementEnabled
                    else -> true
                }
            }
            .filter { it.os != MenuItemOs.ios }
        emit(items)
    }
}

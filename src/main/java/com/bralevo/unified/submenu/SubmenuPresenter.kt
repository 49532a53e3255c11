/*
 * Backs a submenu screen, turning menu configuration and stored settings into a list of
 * SubmenuItem rows for the view. On resume it shows the localized title. It then loads either the
 * filtered "more" list from the lobby menu or this menu's own child items, running the filtering
 * and mapping on the IO dispatcher before posting the result to the view. Each switch row gets its
 * initial state from isMenuItemEnabled, and toggles are written back through onItemChanged. Clicks
 * on rows that are not switches go to the navigator.
 */
package com.bralevo.unified.submenu

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.isMenuItemMoreFromButton
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.menu.MenuFilters
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.flowJust
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * View and navigator are handed to HeaderPresenter; uiScope is where both item-loading flows are
 * collected, so cancelling it stops any pending load.
 */
class SubmenuPresenter(
    view: SubmenuContract.View,
    navigator: SubmenuContract.Navigator,
    val middleLayer: MiddleLayer,
    val menuStyle: MenuItemWrapperStyle,
    val uiScope: CoroutineScope): HeaderPresenter<SubmenuContract.View, SubmenuContract.Navigator>(view, navigator), SubmenuContract.Presenter {

    /**
     * Element identifiers of switch rows; isMenuItemEnabled and onItemChanged compare them with
     * elementId, while onItemClick compares them with id.
     */
    companion object {
        const val FINGERPRINT_ID_BUTTON = "fingerprint_id_button"
        const val GAME_MANAGEMENT_AUTO = "game_management_auto_button"
        const val GAME_SOUNDS_BUTTON = "game_sounds_button"
        const val HIDE_BALANCE_BUTTON = "hide_balance_button"
        const val LOAD_BY_WIFI_BUTTON = "use_wifi_only"
        const val SERVER_TIME_BUTTON = "server_time_button"
        const val TOUCH_ID_BUTTON = "touch_id_button"
        const val WIFI_ONLY_UPDATE = "wifi_only_button"
    }

    val settings = middleLayer.settings

    /**
     * Built once per presenter and shared by both loading paths to filter the configured menu
     * items.
     */
    val menuFilters: MenuFilters = MenuFilters(middleLayer)

    override fun headerClicked() {
        view.scrollContentUp()
    }

    /**
     * Gives the checked state a row starts with: only rows whose menuItemAction is Switch and
     * whose elementId is known read a stored value, every other row gets false; e.g. a Switch row
     * with elementId "game_sounds_button" returns settings.isSoundEnabled.
     */
    fun isMenuItemEnabled(menuItemStyle: MenuItemWrapperStyle) : Boolean {
        return when(menuItemStyle.menuItemAction) {
            Action.Switch -> {
                when(menuItemStyle.elementId) {
                    FINGERPRINT_ID_BUTTON -> {
                        settings.isFingerprintEnabled
                    }
                    WIFI_ONLY_UPDATE -> {
                        settings.isWifiUpdateOnly
                    }
                    LOAD_BY_WIFI_BUTTON -> {
                        middleLayer.gameManagement.onWifiOnly()
                    }
                    GAME_SOUNDS_BUTTON -> {
                        settings.isSoundEnabled
                    }
                    SERVER_TIME_BUTTON -> {
                        settings.isServerTimeEnabled
                    }
                    HIDE_BALANCE_BUTTON -> {
                        // Reads a custom flag that is false while it has never been stored.
                        settings.getCustomBool("HideBalanceInLobby", false)
                    }
                    TOUCH_ID_BUTTON -> {
                        settings.isFingerprintEnabled
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * The row's isEnabled is updated first, so an elementId with no case below still changes what
     * the row shows without persisting anything.
     */
    override fun onItemChanged(submenuItem: SubmenuItem, isChecked: Boolean) {
        val menuItemStyle = submenuItem.menuItemStyle
        submenuItem.isEnabled = isChecked
        when(menuItemStyle.elementId) {
            FINGERPRINT_ID_BUTTON -> {
                // Fingerprint state is read before the cookies are removed and before the new
                // value is saved, so the dialog appears only when switching on from an off state:
                // enabled=false, isChecked=true gives a setup reset, then the dialog, then
                // enabled=true.
                val isFingerprintDisabled = !middleLayer.fingerprintLogin.isFingerprintEnable()
                middleLayer.fingerprintLogin.removeLoginCookies()
                if(isChecked && isFingerprintDisabled) {
                    middleLayer.fingerprintLogin.resetFingerprintSetUp(false)
                    view.showFingerprintEnabledDialog()
                }
                middleLayer.fingerprintLogin.setFingerprintEnabled(isChecked)
            }
            GAME_SOUNDS_BUTTON -> {
                settings.setSoundEnabled(isChecked)
            }
            SERVER_TIME_BUTTON -> {
                settings.setServerTimeEnabled(isChecked)
            }
            HIDE_BALANCE_BUTTON -> {
                settings.setBalanceHidden(isChecked)
            }
            TOUCH_ID_BUTTON -> {
                val isFingerprintDisabled = !middleLayer.fingerprintLogin.isFingerprintEnable()
                middleLayer.fingerprintLogin.removeLoginCookies()
                if(isChecked && isFingerprintDisabled) {
                    middleLayer.fingerprintLogin.resetFingerprintSetUp(false)
                    view.showFingerprintEnabledDialog()
                }
                middleLayer.fingerprintLogin.setFingerprintEnabled(isChecked)
            }
            WIFI_ONLY_UPDATE -> {
                // The analytics event is sent before the setting is saved, with a name chosen by
                // the new value.
                middleLayer.analytics.sendEvent(Events.just(if(isChecked) "update_over_WiFi_on" else "update_over_WiFi_off"))
                settings.setWifiUpdateOnly(isChecked)
            }
            LOAD_BY_WIFI_BUTTON -> {
                middleLayer.gameManagement.setWifiOnly(isChecked)
            }
        }
    }

    /**
     * A switch row is toggled in place; any other row is handed to the navigator, which must be
     * non-null here because of the !! dereference.
     */
    override fun onItemClick(submenuItem: SubmenuItem) {
        val menuItemStyle = submenuItem.menuItemStyle
        // A switch is recognised by menuItemAction or by the action string; a string that names no
        // Action is no switch.
        if(menuItemStyle.menuItemAction == Action.Switch || menuItemStyle.action?.let { Action.values().find { a -> a.name == it } } == Action.Switch) {
            when(menuItemStyle.id) {
                // Only these switch ids react to a click; any other switch id returns without
                // changing anything.
                FINGERPRINT_ID_BUTTON, WIFI_ONLY_UPDATE, SERVER_TIME_BUTTON, GAME_SOUNDS_BUTTON, TOUCH_ID_BUTTON, HIDE_BALANCE_BUTTON -> {
                    // Inverts the row's current state, e.g. isEnabled true leads to
                    // onItemChanged(item, false), then the view redraws its items.
                    onItemChanged(submenuItem, !submenuItem.isEnabled)
                    view.updateItems()
                }
                else -> return
            }
        } else {
            navigator!!.fireMenuAction(menuItemStyle)
        }
    }

    override fun onResume() {
        // The title is shown only when the menu style has a name, passed through I18N as a key.
        menuStyle.name?.let { view.showTitle(I18N.get(it)) }
        // menuItemAction takes precedence and the string action is looked up only when it is null. An
        // unknown name gives null, and the regular items are shown.
        val menuAction = menuStyle.menuItemAction ?: menuStyle.action?.let { Action.values().find { a -> a.name == it } }
        if(menuAction == Action.OpenMore) {
            showMoreItems()
        } else {
            showRegularItems()
        }
    }

    /**
     * Does nothing unless a tab bar menu style exists; the lobby menu style must then be non-null
     * because of the !! dereference.
     */
    fun showMoreItems() {
        if(middleLayer.repository.menuConfig.tabBarMenuStyle != null) {
            middleLayer.repository.menuConfig.lobbyMenuStyle!!.run {
                // Pipeline: the menu filters, then the content filter, then the removal of
                // OS-specific rows and of the more-apps button when no apps are listed, then
                // mapping to SubmenuItem. flowOn moves all of that to IO, while showItems runs in
                // uiScope, and catch logs failures from any stage, including the view call.
                menuFilters.filterMenuItems(menuContent.orderedContent)
                    .flatMapConcat { middleLayer.contentFilter.filter(it) }
                    .flatMapConcat { list ->
                        flow {
                            // Hide OS-specific items and the "more apps" button when there are no apps to show
                            emit(list.filter { menuItemStyle ->
                                menuItemStyle.os == null && (!isMenuItemMoreFromButton(menuItemStyle) || middleLayer.moreAppsModel.getMoreAppsList(view.viewContext).isNotEmpty())
                            })
                        }
                    }
            }.filterNotNull()
                .flatMapConcat { menuItemWrapperStyleFullList -> menuItemWrapperStyleFullList.map { menuItemStyle -> SubmenuItem(menuItemStyle, isMenuItemEnabled(menuItemStyle)) }.flowJust() }
                .flowOn(Dispatchers.IO)
                .onEach { view.showItems(it) }
                .onCompletion { }
                .catch { Logger.printStackTrace(SubmenuPresenter::class, it) }
                .launchIn(uiScope)
        }
    }

    fun showRegularItems() {
        // Nothing is shown when this style has no child list or no lobby menu style is configured;
        // otherwise the matching children go through the same filters and mapping as
        // showMoreItems, without the OS and more-apps filtering.
        menuStyle.submenuChildList?.let { childList ->
            middleLayer.repository.menuConfig.lobbyMenuStyle?.getChildStyleList(childList)?.let { menuItemWrapperStyleList ->
                menuFilters.filterMenuItems(menuItemWrapperStyleList)
                    .flatMapConcat { middleLayer.contentFilter.filter(it) }
                    .flatMapConcat { menuItemWrapperStyleFullList -> menuItemWrapperStyleFullList.map { menuItemStyle -> SubmenuItem(menuItemStyle, isMenuItemEnabled(menuItemStyle)) }.flowJust() }
                    .flowOn(Dispatchers.IO)
                    .onEach { view.showItems(it) }
                    .onCompletion { }
                    .catch { Logger.printStackTrace(SubmenuPresenter::class, it) }
                    .launchIn(uiScope)
            }
        }
    }

}

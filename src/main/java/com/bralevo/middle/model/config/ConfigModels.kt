package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.regulation.panel.RegulationPanelConfig

// Parts of Configs that the app reads field by field; the others are kept as plain JSON objects.

class GameUiConfig {
    @SerializedName("net_loss_cool_down_panel")
    val netLossCoolDownPanel: Style? = null
}

class FiltersConfig {
    @SerializedName("promotions_categories")
    val promotionsCategories: Map<String, CategoryContentRule>? = null
}

class DefaultUrlsConfig {
    /** Link put into the share-the-app invitation. */
    @SerializedName("share_path")
    val sharePath: String = ""
}

class UrlsConfig {
    /** URL ids and their URLs. */
    @SerializedName("urls")
    val urls: Map<String, String> = emptyMap()

    enum class OpenMode { Browser, CustomTab, WebView }
}

class LicenseeSdkConfig
class CommandMappingConfig
class AssetsUrls
class GameContentConfig
class LanguagesConfig
class CurrencyConfig
class GamesAutoremovalConfig
class PhoneVerificationConfig
class LocalNotificationsConfig
class LicenseeEnvironmentConfig {
    /** Base (http) URL of the server: web calls below it, the gateway WebSocket at /gateway. */
    @SerializedName("server_url")
    val serverUrl: String = ""
}
class MoreAppsConfig
class RegulationsConfig {
    @SerializedName("panel")
    val panelConfig: RegulationPanelConfig = RegulationPanelConfig()
}
class InGameLobbyConfig
class ScreenContextMapper

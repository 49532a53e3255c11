package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.regulation.panel.RegulationPanelConfig
import com.bralevo.unified.commons.model.LobbyGameInfo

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
/** The games of the lobby and where their files are downloaded from. */
class GameContentConfig {
    val games: List<LobbyGameInfo>? = null
    /** Where the game files are on the server. */
    @SerializedName("resources_path")
    val resourcesPath: String = ""
    /** Settings by GameInfo.GameTechnology value. */
    @SerializedName("game_technologies")
    val gameTechnologies: Map<String, GameTechnologySetting>? = null
    /** The lobby's game categories. */
    @SerializedName("categories")
    val categories: List<GameCategory>? = null
}

class GameCategory {
    @SerializedName("id")
    val id: String = ""
}

class GameTechnologySetting {
    /** GPAS: the versions of the glu library its games need. */
    @SerializedName("glu_version")
    val gluVersion: List<String>? = null
    /** Games of this technology show the history and help-search segments in the regulation panel. */
    @SerializedName("game_history_in_panel_enabled")
    val gameHistoryInPanelEnabled: Boolean = false
    @SerializedName("game_search_in_panel_enabled")
    val gameSearchInPanelEnabled: Boolean = false
}
class LanguagesConfig
class CurrencyConfig
class GamesAutoremovalConfig
class PhoneVerificationConfig
class LocalNotificationsConfig
class LicenseeEnvironmentConfig {
    /** The environment (NGM platform, GPAS brand) the embedded games are downloaded for. */
    @SerializedName("environment_name")
    val environmentName: String? = null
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

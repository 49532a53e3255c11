package com.bralevo.middle

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.dialogs.alert.Alert

/**
 * What the middle layer asks of the lobby's screens: dialogs and web pages.
 */
class Lobby(private val repository: Repository) {

    val commonDialogs = CommonDialogs()

    val regulationConfig: RegulationConfig = repository.regulationConfig

    fun openUrl(context: Context, params: ExternalPageParams) {
        AndroidUtils.openUrlInWebView(context, params.url, params.noHeader, scope = params.scope, title = params.pageTitle,
            usePostMessageWrapper = params.isUsePostMessageWrapper, isExternalUrl = params.isExternalUrl)
    }

    /** How games of [technology] are integrated: the technology's own value. */
    fun getIntegrationType(technology: GameInfo.GameTechnology): String = technology.value

    /** The games a bonus is for, by their names (by code when the lobby does not list one). */
    fun showBonusNotificationWithGames(fragmentManager: FragmentManager, gameCodes: List<String>, tag: String) {
        val games = repository.configs.gameContent.games.orEmpty()
        Alert.builder()
            .title(I18N.get("LOBBY_BONUS_GAMES_TITLE"))
            .message(gameCodes.joinToString("<br>") { code -> games.firstOrNull { it.id == code }?.name ?: code })
            .show(fragmentManager, tag)
    }

    /** This build is not the store's (its "more apps" items need no store check). */
    fun isGooglePlayBuild() = false

    /** The error of [errorCode] (its I18N text) with the details, over [context]'s screen. */
    fun showJsonErrorActivity(context: Context, errorCode: String, message: String) {
        android.app.AlertDialog.Builder(context).setMessage("${I18N[errorCode]}\n$message".trim())
            .setPositiveButton(I18N["LOBBY_POPUP_OK"], null).show()
    }
}

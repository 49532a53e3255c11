package com.bralevo.middle

import android.content.Context
import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.localization.I18N

/**
 * What the middle layer asks of the lobby's screens: dialogs and web pages.
 */
class Lobby(repository: Repository) {

    val commonDialogs = CommonDialogs()

    val regulationConfig: RegulationConfig = repository.regulationConfig

    fun openUrl(context: Context, params: ExternalPageParams) {
        AndroidUtils.openUrlInWebView(context, params.url, params.noHeader)
    }

    /** How games of [technology] are integrated: the technology's own value. */
    fun getIntegrationType(technology: GameInfo.GameTechnology): String = technology.value

    /** This build is not the store's (its "more apps" items need no store check). */
    fun isGooglePlayBuild() = false

    /** The error of [errorCode] (its I18N text) with the details, over [context]'s screen. */
    fun showJsonErrorActivity(context: Context, errorCode: String, message: String) {
        android.app.AlertDialog.Builder(context).setMessage("${I18N[errorCode]}\n$message".trim())
            .setPositiveButton(I18N["LOBBY_POPUP_OK"], null).show()
    }

    /** The games a bonus is for (placeholder until issue 6's: their codes in an alert). */
    fun showBonusNotificationWithGames(fragmentManager: androidx.fragment.app.FragmentManager, gameCodes: List<String>, tag: String) =
        com.bralevo.unified.dialogs.alert.Alert.builder().message(gameCodes.joinToString("\n")).show(fragmentManager, tag)
}

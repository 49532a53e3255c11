package com.bralevo.middle.features.geocomply

import androidx.fragment.app.FragmentManager
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.data.Repository
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.geocomply.GeoComplyDialog
import geocomply.LocationCheck
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The player's location check. The check itself is the location vendor's service; this runs it and
 * shows its progress and failures in [GeoComplyDialog], whose view model reports back here.
 */
class GeoComplyHelper(repository: Repository, settings: Settings) {

    val geoComplyConfig: GeoComplyConfig = repository.licenseeSettings.geoComplyConfig

    /** How many times the player may retry a failed check in the dialog. */
    val retryCount: Int get() = geoComplyConfig.retryCount

    private val locationCheck = LocationCheck { settings.getCustomString(LOCATION_ERRORS_SETTING) }
    private var dialogResult: CompletableDeferred<Unit>? = null

    /** Throws [GeoComplyException] with the vendor's errors when play is not allowed where the device is. */
    suspend fun check() = withContext(Dispatchers.IO) {
        val errors = locationCheck.check()
        if (errors.isNotEmpty()) throw GeoComplyException(errors)
    }

    /**
     * Where the licensee checks locations: a failed check opens the dialog with its errors. Returns
     * once the location is accepted; throws [GeoComplyRequestCancelledException] when the player gives up.
     */
    suspend fun showDialogIfNeeded(fragmentManager: FragmentManager) {
        if (!geoComplyConfig.isEnabled) return
        try {
            check()
        } catch (e: GeoComplyException) {
            showDialog(fragmentManager, transformErrorListToMessage(e.errors))
        }
    }

    /** The dialog with a check in progress; returns or throws as [showDialogIfNeeded]. */
    suspend fun showLocationProgressDialog(fragmentManager: FragmentManager) = showDialog(fragmentManager, "")

    private suspend fun showDialog(fragmentManager: FragmentManager, errors: String) {
        val result = CompletableDeferred<Unit>().also { dialogResult = it }
        withContext(Dispatchers.Main) { GeoComplyDialog.getDialog(errors).show(fragmentManager, GeoComplyDialog.TAG) }
        result.await()
    }

    fun onLocationAccepted() {
        dialogResult?.complete(Unit)
    }

    fun onCancelled() {
        dialogResult?.completeExceptionally(GeoComplyRequestCancelledException())
    }

    companion object {
        /** The setting the location vendor's stand-in answers from. */
        const val LOCATION_ERRORS_SETTING = "geoComplyLocationErrors"

        /** One line per error: its text when the error is a text key. */
        fun transformErrorListToMessage(errors: List<String>): String = errors.joinToString("\n") { I18N[it] }
    }
}

/** The location check's settings, in the licensee settings. */
class GeoComplyConfig {
    @SerializedName("enabled")
    val isEnabled: Boolean = false
    @SerializedName("retry_count")
    val retryCount: Int = 0
    /** A player who gives up the check may not see the sports page. */
    @SerializedName("block_sports_page_if_check_failed")
    val blockSportsPageIfCheckFailed: Boolean = false
}

/** The location is refused, for the vendor's [errors]. */
class GeoComplyException(val errors: List<String>) : Exception(errors.joinToString())

/** The player closed the location check without passing it. */
class GeoComplyRequestCancelledException : Exception("location check cancelled")

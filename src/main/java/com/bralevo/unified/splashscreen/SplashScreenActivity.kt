package com.bralevo.unified.splashscreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralevo.unified.BuildConfig
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.maintenance.MaintenanceActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert

/**
 * The app's start: plays the splash video (when the app has one and the caller wants it), loads
 * the server's URLs, then opens the lobby, or the maintenance page when the server has one and the
 * caller asks to check for it (a cold start, without extras, does).
 */
class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (intent.getBooleanExtra(PLAY_SPLASH_VIDEO, true) &&
            Utils.isRawResourceExist(this, SPLASH_VIDEO, "raw", packageName)
        ) {
            requireViewById<VideoView>(R.id.splash_video).apply {
                visibility = View.VISIBLE
                setVideoURI(Uri.parse("android.resource://$packageName/raw/$SPLASH_VIDEO"))
                setOnCompletionListener { openLobby() }
                start()
            }
        } else {
            openLobby()
        }
    }

    private fun openLobby() {
        val middleLayer = (application as LobbyApplication).middleLayer
        lifecycleScope.launch {
            // Once after an app update (not on the first start), the games the previous build downloaded are removed.
            val lastVersionCode = middleLayer.settings.lastVersionCode
            if (lastVersionCode != BuildConfig.VERSION_CODE) {
                if (lastVersionCode != 0) withContext(Dispatchers.IO) { middleLayer.gameLayer.removeGamesFromPreviousBuilds() }
                middleLayer.settings.lastVersionCode = BuildConfig.VERSION_CODE
            }
            try {
                middleLayer.getUrls.loadPredefinedUrls()
            } catch (e: Exception) {
                // The lobby still opens, with the configuration's URLs.
                Logger.e(TAG, "cannot load the server's URLs", e)
            }
            val maintenanceUrl = middleLayer.getUrls.getUrlMapping(MAINTENANCE_URL_ID)
            val next = if (intent.getBooleanExtra(CHECK_MAINTENANCE, true) && maintenanceUrl != null) {
                Intent(this@SplashScreenActivity, MaintenanceActivity::class.java)
                    .putExtra(Intent.EXTRA_TEXT, maintenanceUrl)
            } else {
                Intent(this@SplashScreenActivity, MainActivity::class.java)
            }
            startActivity(next)
            finish()
        }
    }

    companion object {
        private const val TAG = "SplashScreen"
        const val PLAY_SPLASH_VIDEO = "playSplashVideoExtra"
        const val CHECK_MAINTENANCE = "checkMaintenance"
        const val SPLASH_VIDEO = "splash_video"
        const val MAINTENANCE_URL_ID = "maintenance"
    }

    /** The lobby is not offered in the player's country. */
    fun showUnknownCountry() = Alert.builder().message(I18N["LOBBY_UNKNOWN_COUNTRY_MESSAGE"]).show(supportFragmentManager)
}

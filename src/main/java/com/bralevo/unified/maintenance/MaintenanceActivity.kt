/*
 * Shows a maintenance page in an embedded external page and keeps polling the server's URL list
 * until it no longer holds a maintenance entry, then restarts the app through the splash screen.
 * The text to open comes from the intent's EXTRA_TEXT, and most navigation hooks from the base
 * class do nothing here.
 */
package com.bralevo.unified.maintenance

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.utils.Utils
import kotlinx.coroutines.delay

class MaintenanceActivity : BaseActivity() {
    override val ignoreMiddleLayerInitError: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so it is not added twice.
        if (savedInstanceState == null) {
            // Throws IllegalArgumentException if the starting intent has no EXTRA_TEXT, so callers
            // must always supply it.
            val text = requireNotNull(intent.getStringExtra(Intent.EXTRA_TEXT))

            Utils.openUrlWithMode(
                this,
                middleLayer.getUrls,
                text,
                middleLayer.repository.licenseeSettings.clientType
            ) { url: String, _: FragmentScope? ->
                replaceFragment(
                    ExternalPageFragment.builder()
                        .withUrl(url)
                        .hideSearch()
                        .noDepositButton(true)
                        .noHeader()
                        .noSubHeader()
                        .build()
                )
            }
        }
        // The server is asked now and then while this screen is shown; once its URLs name no
        // maintenance page, the app starts again.
        lifecycleScope.launchWhenResumed {
            // The loop ends only through the return below; launchWhenResumed suspends it while the
            // screen is not resumed and cancels it on destroy.
            while (true) {
                delay(MAINTENANCE_CHECK_MS)
                // A failed reload counts as still in maintenance, and the mapping is then not
                // checked, so the loop just waits and tries again.
                val over = runCatching { middleLayer.getUrls.loadPredefinedUrls() }.isSuccess &&
                    middleLayer.getUrls.getUrlMapping(SplashScreenActivity.MAINTENANCE_URL_ID) == null
                // Passing true makes the splash screen check for maintenance again rather than
                // assume it is over.
                if (over) return@launchWhenResumed launchApp(true)
            }
        }
    }

    /**
     * Navigation requests are ignored while this screen is shown.
     */
    override fun onReconnectionDialogClose() = Unit

    override fun launchApp(checkMaintenancePage: Boolean) {
        startSplashScreen(checkMaintenancePage)
    }

    override fun goToMainScreen() = Unit
    override fun enqueueClosingCurrentScreen() = Unit
    override fun closeCurrentScreen() = Unit

    override fun showMenu() = Unit
    override fun showSearch(searchText: String?) = Unit
    override fun showDeposit() = Unit
    override fun showLogin(selectBottomNavigationItem: Boolean) = Unit
    override fun showStandardLogin(
        afterLoginAction: AfterLoginAction?,
        selectBottomNavigationItem: Boolean
    ) = Unit

    override fun showRegistration(gameInfo: GameInfo?) = Unit

    override fun showSuccessfulRegistrationMessage() = Unit

    @get:IdRes
    override val fragmentContainerId = R.id.content_layout

    @get:IdRes
    override val popupFragmentContainerId = R.id.popup_content_layout

    private companion object {
        /**
         * Two seconds between checks; the first check also waits this long.
         */
        const val MAINTENANCE_CHECK_MS = 2_000L
    }
}

/*
 * Holds one login popups manager per view model, built from the application's middle-layer
 * services, so it outlives a fragment's view and configuration changes. The fragment fetches it
 * through getLoginPopupsManager with its current child fragment manager. onCleared releases it
 * when the view model is discarded.
 */
package com.bralevo.unified.login

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.loginpopups.LoginPopupsManagerImpl
import kotlinx.coroutines.flow.MutableStateFlow

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application must be a LobbyApplication; the cast throws otherwise.
     */
    val middle: MiddleLayer = (getApplication<Application>() as LobbyApplication).middleLayer
    /**
     * Null until the first getLoginPopupsManager call.
     */
    var loginPopupsManager: LoginPopupsManagerImpl? = null

    fun getLoginPopupsManager(
        childFragmentManager: FragmentManager,
        launchGame: LaunchGame?,
        savedInstanceState: Bundle?
    ): LoginPopupsManager {
        // Only the first call uses launchGame and savedInstanceState. Later calls keep the
        // existing manager and only swap in the new fragment manager, since a recreated fragment
        // brings a new child fragment manager.
        if (loginPopupsManager == null) {
            loginPopupsManager = LoginPopupsManagerImpl(
                getApplication<Application>().applicationContext,
                middle.reconnectionManager,
                middle.umsService,
                middle.lobby.commonDialogs,
                middle.repository,
                middle,
                middle.userService.nicknameManager,
                middle.userService.loginEventFlow,
                middle.userService.playerInfoFlow,
                middle.userService.isLoginPopupsShown as MutableStateFlow<Boolean>,
                launchGame,
                childFragmentManager,
                savedInstanceState,
                middle.phoneVerificationHelper,
                middle.geoComplyHelper
            )
        } else {
            loginPopupsManager?.fragmentManager = childFragmentManager
        }
        // Non-null here because both branches leave the field set.
        return loginPopupsManager!!
    }

    override fun onCleared() {
        // Runs once when the view model is finally discarded, not on each fragment recreation, so
        // the shared manager is cleared only then.
        loginPopupsManager?.clear()
    }
}

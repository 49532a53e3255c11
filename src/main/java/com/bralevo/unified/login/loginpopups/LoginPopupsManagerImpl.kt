package com.bralevo.unified.login.loginpopups

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import com.bralevo.middle.features.nickname.NicknameManager
import com.bralevo.middle.features.phoneverification.PhoneVerificationHelper
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.ums.message.data.PlayerInfo
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The popups a login brings (the player info's loginPopups), shown one after another on the login
 * screen. isLoginPopupsShown is true from the login until the last one is closed; the login screen
 * waits for that before it goes on. The other services are what popups of other kinds would need;
 * this server sends its popups as texts.
 */
class LoginPopupsManagerImpl(
    context: Context,
    reconnectionManager: BaseReconnectionManager,
    umsService: UmsService,
    commonDialogs: CommonDialogs,
    repository: Repository,
    middle: MiddleLayer,
    nicknameManager: NicknameManager,
    loginEventFlow: Flow<LoginEvent>,
    private val playerInfoFlow: Flow<PlayerInfo?>,
    private val isLoginPopupsShown: MutableStateFlow<Boolean>,
    launchGame: LaunchGame?,
    @set:JvmName("assignFragmentManager") var fragmentManager: FragmentManager,
    savedInstanceState: Bundle?,
    phoneVerificationHelper: PhoneVerificationHelper,
    geoComplyHelper: GeoComplyHelper
) : LoginPopupsManager {

    private val scope = CoroutineScope(Dispatchers.Main)
    private var popupsLeft = savedInstanceState?.getStringArrayList(POPUPS_LEFT_KEY) ?: arrayListOf()

    init {
        loginEventFlow.onEach {
            // Only a login that brought popups (the flag is set before its event) starts them.
            if (it.loginState == LoginState.LoggedIn && isLoginPopupsShown.value && popupsLeft.isEmpty()) {
                popupsLeft = ArrayList(playerInfoFlow.first()?.loginPopups.orEmpty())
                showNext()
            }
        }.launchIn(scope)
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(POPUPS_LEFT_KEY, popupsLeft)
    }

    override fun onLoginPopupButtonPressed(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId == REQUEST_LOGIN_POPUP) {
            popupsLeft.removeFirstOrNull()
            showNext()
        }
    }

    private fun showNext() {
        val message = popupsLeft.firstOrNull()
        if (message == null) {
            isLoginPopupsShown.value = false
        } else {
            Alert.builder().requestId(REQUEST_LOGIN_POPUP).message(message).positiveButton(I18N["LOBBY_POPUP_OK"]).show(fragmentManager)
        }
    }

    /** The login screen is gone for good: nothing is left waiting for its popups. */
    fun clear() {
        scope.cancel()
        isLoginPopupsShown.value = false
    }

    companion object {
        const val REQUEST_LOGIN_POPUP = 1100
        private const val POPUPS_LEFT_KEY = "loginPopupsLeft"
    }
}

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
import com.bralevo.unified.commons.dialogs.CommonDialogs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** No login popup is shown yet: a login completes without them. */
class LoginPopupsManagerImpl(
    context: Context,
    reconnectionManager: BaseReconnectionManager,
    umsService: UmsService,
    commonDialogs: CommonDialogs,
    repository: Repository,
    middle: MiddleLayer,
    nicknameManager: NicknameManager,
    loginEventFlow: Flow<LoginEvent>,
    playerInfoFlow: Flow<PlayerInfo?>,
    private val isLoginPopupsShown: MutableStateFlow<Boolean>,
    launchGame: LaunchGame?,
    @set:JvmName("assignFragmentManager") var fragmentManager: FragmentManager,
    savedInstanceState: Bundle?,
    phoneVerificationHelper: PhoneVerificationHelper,
    geoComplyHelper: GeoComplyHelper
) : LoginPopupsManager {

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    override fun onSaveInstanceState(outState: Bundle) = Unit

    override fun onLoginPopupButtonPressed(requestId: Int, buttonType: Int, extras: Bundle?) = Unit

    fun clear() {
        isLoginPopupsShown.value = false
    }
}

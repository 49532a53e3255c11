package com.bralevo.middle.userservice

import android.os.Parcel
import android.os.Parcelable
import com.bralevo.middle.features.nickname.NicknameManager
import com.bralevo.middle.ums.message.data.PlayerInfo
import kotlinx.coroutines.flow.StateFlow
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.UserState
import kotlinx.coroutines.flow.Flow
import android.content.Intent

/** Login, logout and the current user for the screens. */
interface UserService {
    val userState: UserState
    val userStateFlow: Flow<UserState>
    /** The latest login event; a new collector gets it at once. */
    val loginEventFlow: Flow<LoginEvent>

    /** Returns when done; the outcome comes as a [LoginEvent] (LoggedIn or Error). */
    suspend fun login(credentials: LoginCredentials)

    /** Starts the logout; the state turns to logged out shortly after. */
    suspend fun logout()

    /** When the current session started, as the screens know it (0 when logged out). */
    var lastUserSessionStartTime: Long
    /** When the current session started on the server; blocks on a web call. */
    val userSessionStartTime: Long
    /** Time stamp of the last regulation warning the screens saw. */
    var lastRegulationWarningMessage: Long?
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    val nicknameManager: NicknameManager
    val playerInfoFlow: Flow<PlayerInfo?>
    /** Whether popups of a login (terms, nickname...) are on screen. */
    val isLoginPopupsShown: StateFlow<Boolean>
    fun setLastAfterLoginAction(action: AfterLoginAction?)
    /** Has the server send a password reset to the user's e-mail; returns its message, throws with its refusal. */
    suspend fun forgotPassword(userName: String, email: String, dateOfBirth: String): String
    /** Changes the logged-in user's password; returns the server's message, throws with its refusal. */
    suspend fun changePassword(oldPassword: String, newPassword: String): String
    /** Emits when the server tells that the player's tags changed. */
    val playerTagsChangeFlow: Flow<*>
    /** What the last login was for. */
    val lastAfterLoginAction: AfterLoginAction?
}

enum class LoginState { LoggedOut, Loading, LoggedIn, Error }

data class LoginEvent(
    val loginState: LoginState,
    val errorMessage: String? = null,
    val hasBrokenGames: Boolean = false,
    /** The server's error code (LoginErrorResponse's constants); 0 when none. */
    val errorCode: Int = 0,
)

/** What to do once the user has logged in. */
sealed class AfterLoginAction : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}

object None : AfterLoginAction()

class LaunchGame(val gameInfo: GameInfo, val analyticParams: Map<String, String>?) : AfterLoginAction()

class OpenAccount(val menuItemId: String?) : AfterLoginAction()

object OpenDeposit : AfterLoginAction()

class MenuItemAction(val menuItemId: String, val withMenu: Boolean = true) : AfterLoginAction()

package com.bralevo.middle.userservice

import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.UserState
import kotlinx.coroutines.flow.Flow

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

    /** Where the latest login stands. */
    fun getCurrentState(): LoginState
}

enum class LoginState { LoggedOut, Loading, LoggedIn, Error }

data class LoginEvent(
    val loginState: LoginState,
    val errorMessage: String? = null,
    val hasBrokenGames: Boolean = false,
)

/** What to do once the user has logged in. */
sealed class AfterLoginAction

object None : AfterLoginAction()

class LaunchGame(val gameInfo: GameInfo, val analyticParams: Map<String, String>) : AfterLoginAction()

class OpenAccount(val menuItemId: String?) : AfterLoginAction()

object OpenDeposit : AfterLoginAction()

class MenuItemAction(val menuItemId: String, val withMenu: Boolean = true) : AfterLoginAction()

package com.bralevo.middle.pas

import com.bralevo.middle.network.Network
import com.bralevo.middle.ums.message.LoginErrorResponse
import com.bralevo.middle.ums.message.LoginRequest
import com.bralevo.middle.ums.message.LoginResponse
import com.bralevo.middle.ums.message.LogoutRequest
import com.bralevo.middle.ums.message.LogoutResponse

/** Player authentication: opens and closes the user's session on the gateway. */
class Pas(private val network: Network) {

    /** Throws [Network.ApiCallException] with a [LoginErrorResponse] when the server refuses. */
    suspend fun login(request: LoginRequest): LoginResponse =
        network.networkManager.apiCall(LoginResponse::class.java, LoginErrorResponse::class.java) {
            it.connector.write(request)
        }

    suspend fun logout() {
        network.networkManager.apiCall(LogoutResponse::class.java, LogoutResponse::class.java) {
            it.connector.write(LogoutRequest())
        }
    }
}

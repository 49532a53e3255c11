/*
 * Ends the server session by calling logout on the user service's pas.
 */
package com.bralevo.middle.userservice

class CloseServerSession(private val userService: UserServiceImpl) {
    suspend operator fun invoke() {
        userService.pas.logout()
    }
}

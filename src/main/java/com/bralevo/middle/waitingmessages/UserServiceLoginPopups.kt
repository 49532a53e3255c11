package com.bralevo.middle.waitingmessages

import com.bralevo.middle.userservice.UserService
import kotlinx.coroutines.flow.Flow

/** The login popups' flag as a plain Flow (WaitingMessagesManagerImpl calls it as a function). */
internal fun UserService.isLoginPopupsShown(): Flow<Boolean> = isLoginPopupsShown

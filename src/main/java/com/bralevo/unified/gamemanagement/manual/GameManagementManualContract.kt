package com.bralevo.unified.gamemanagement.manual

interface GameManagementManualContract {
    interface Navigator
}

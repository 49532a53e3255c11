package com.bralevo.unified.login.autologin

interface AutoLoginContract {
    interface Navigator
}

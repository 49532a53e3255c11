package com.bralevo.unified

import android.app.Application
import com.bralevo.middle.MiddleLayer

class LobbyApplication : Application() {

    lateinit var middleLayer: MiddleLayer
        private set

    override fun onCreate() {
        super.onCreate()
        middleLayer = MiddleLayer(this)
    }
}

package com.bralevo.unified.commons.webkit

import android.content.Context

class WebviewPermissionHandler {
    /**
     * Supplies the context permission requests of a web page are asked from.
     */
    interface ContextProvider {
        fun getContext(): Context
    }
}

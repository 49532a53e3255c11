package com.bralevo.middle

import android.webkit.CookieManager

/** The cookies of the app's web pages. */
class Cookies {
    /** Drops them all: the pages' sessions end. */
    fun clear() = CookieManager.getInstance().removeAllCookies(null)
}

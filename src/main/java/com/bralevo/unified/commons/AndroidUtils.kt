package com.bralevo.unified.commons

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView

object AndroidUtils {
    private const val MAX_ELLIPSIZED_LENGTH = 20

    /** The text cut to [MAX_ELLIPSIZED_LENGTH] characters, ending in an ellipsis when cut. */
    fun getEllipsizedSpannable(text: String?): CharSequence {
        val value = text ?: ""
        return if (value.length <= MAX_ELLIPSIZED_LENGTH) value else value.take(MAX_ELLIPSIZED_LENGTH - 1) + "\u2026"
    }

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun hasWiFiConnection(context: Context): Boolean {
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return false
        return connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /** Shows the drawable of that name (the config's placeholder image); an unknown name shows nothing. */
    fun setPlaceholder(view: ImageView, placeholder: String?) {
        val id = view.resources.getIdentifier(placeholder ?: return, "drawable", view.context.packageName)
        if (id != 0) view.setImageResource(id)
    }

    fun isInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}

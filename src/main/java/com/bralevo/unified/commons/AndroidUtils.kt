package com.bralevo.unified.commons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import com.bralevo.middle.features.fragmentscope.FragmentScopeHelper
import com.bralevo.unified.commons.fragmentscope.FragmentScope

object AndroidUtils {
    private const val MAX_ELLIPSIZED_LENGTH = 20

    /** The text cut to [MAX_ELLIPSIZED_LENGTH] characters, ending in an ellipsis when cut. */
    fun getEllipsizedSpannable(text: String?): CharSequence {
        val value = text ?: ""
        return if (value.length <= MAX_ELLIPSIZED_LENGTH) value else value.take(MAX_ELLIPSIZED_LENGTH - 1) + "\u2026"
    }

    fun getStatusBarHeight(resources: Resources): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @Suppress("DEPRECATION")
    fun hasConnection(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    fun openApplicationSystemSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    fun openUrlInExternalBrowser(context: Context, url: String) {
        context.startActivity(newTaskUnlessActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url))))
    }

    /**
     * Opens the page in the app's external page activity; the page becomes the current scope's.
     */
    fun openUrlInWebView(context: Context, url: String, noHeader: Boolean, noDeposit: Boolean = false, scope: FragmentScope? = null) {
        FragmentScopeHelper.setLastScope(scope)
        val intent = Intent("com.bralevo.unified.externalpage")
            .setPackage(context.packageName)
            .putExtra("com.bralevo.unified.url", url)
            .putExtra("com.bralevo.unified.hideHeader", noHeader)
            .putExtra("com.bralevo.unified.noDeposit", noDeposit)
        context.startActivity(newTaskUnlessActivity(context, intent))
    }

    private fun newTaskUnlessActivity(context: Context, intent: Intent): Intent =
        if (context is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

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

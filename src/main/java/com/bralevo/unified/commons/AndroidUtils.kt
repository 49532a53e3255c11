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
import android.webkit.URLUtil
import android.widget.ImageView
import com.bralevo.middle.features.fragmentscope.FragmentScopeHelper
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.externalpage.ExternalPageActivity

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
     * An activity starts it for a result: a game launched from the page (REQUEST_EXTERNAL_PAGE).
     */
    /** A third party's page ([isExternalUrl]) opens the links it opens in new windows in the browser. */
    fun openUrlInWebView(context: Context, url: String, noHeader: Boolean, noDeposit: Boolean = false, scope: FragmentScope? = null,
                         title: String? = null, usePostMessageWrapper: Boolean = false, isExternalUrl: Boolean = false) {
        // A web view shows web pages only: phone, mail and other apps' links go to the system.
        if (!URLUtil.isNetworkUrl(url)) return openUrlInExternalBrowser(context, url)
        FragmentScopeHelper.setLastScope(scope)
        val intent = Intent(ExternalPageActivity.ACTION_EXTERNAL_PAGE)
            .setClass(context, ExternalPageActivity::class.java)
            .putExtra(ExternalPageActivity.URL, url)
            .putExtra(ExternalPageActivity.HIDE_HEADER, noHeader)
            .putExtra(ExternalPageActivity.NO_DEPOSIT, noDeposit)
            .putExtra(Intent.EXTRA_TITLE, title)
            .putExtra(ExternalPageActivity.USE_POST_MESSAGE_WRAPPER, usePostMessageWrapper)
            .putExtra(ExternalPageActivity.OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER, isExternalUrl)
        if (context is Activity) context.startActivityForResult(intent, REQUEST_EXTERNAL_PAGE)
        else context.startActivity(newTaskUnlessActivity(context, intent))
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

    fun isTablet(context: Context?): Boolean = (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600

    /** A screen about as wide as it is high (4:3, like most tablets). */
    fun is3x4Device(context: Context?): Boolean = context?.resources?.displayMetrics?.run {
        maxOf(widthPixels, heightPixels).toFloat() / minOf(widthPixels, heightPixels) < 1.4f
    } == true

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** The id of the app's drawable of that name, 0 for none. */
    fun drawableByName(context: Context, name: String?): Int =
        name?.let { context.resources.getIdentifier(it, "drawable", context.packageName) } ?: 0

    fun dpToPixels(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    const val REQUEST_EXTERNAL_PAGE = 515

    /** Shares the app's log through the system's share sheet. */
    fun sendLogs(context: Context) {
        val log = Runtime.getRuntime().exec(arrayOf("logcat", "-d")).inputStream.bufferedReader().use { it.readText() }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, log)
        context.startActivity(newTaskUnlessActivity(context, Intent.createChooser(send, null)))
    }
}

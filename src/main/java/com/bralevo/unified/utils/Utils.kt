package com.bralevo.unified.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.features.fragmentscope.FragmentScopeHelper
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.config.UrlsConfig
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.model.ClientType
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.notifications.ServerNotificationBlocker
import com.bralevo.unified.utils.corouatines.getUiScopeNonCancelable
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Utils {
    const val HTTP_PREFIX = "http://"
    const val HTTPS_PREFIX = "https://"
    const val SLOT_CATEGORY_INDICATOR = "slot"

    /**
     * Keys are matched exactly and case-sensitively against Build.MODEL in fixDensityDpi; models
     * not listed keep their density.
     */
    @JvmField
    val fixedDensityDpiMap: Map<String, Int> = hashMapOf(
        "Nexus 5X" to 480,
        "Nexus 6P" to 640,
        "Lenovo A850+" to 290,
        "Pixel" to 500,
        "Pixel XL" to 664,
        "Pixel C" to 300,
        "MI NOTE LTE" to 480,
        "SM-N910H" to 664
    )

    /**
     * Opens nothing when context is a BaseActivity whose checkConnection returns false; other
     * contexts skip that check. A non-null openMode overrides any mode the URL's own query asks
     * for.
     */
    fun openUrlWithMode(
        context: Context,
        getUrls: GetUrls? = null,
        rawUrl: String,
        clientType: ClientType,
        openMode: UrlsConfig.OpenMode? = null,
        withScope: FragmentScope? = null,
        openNative: (url: String, scope: FragmentScope?) -> Any = { url, scope ->
            AndroidUtils.openUrlInWebView(
                context,
                url,
                false,
                scope = scope
            )
        }
    ) {
        (context as? BaseActivity)?.takeIf { !it.checkConnection() }?.let { return }
        // With a null getUrls, an id falls through to the direct branch and is opened unchanged.
        if (isUrlId(rawUrl) && getUrls != null) {
            getUrls.getUrlMapping(rawUrl)
            getUiScopeNonCancelable().launch {
                try {
                    // the url id is resolved off the main thread, the result is opened on the ui scope
                    val resolvedUrl = withContext(Dispatchers.IO + Job()) {
                        getUrls.getUrl(rawUrl, params = clientTypeParamMap(clientType))
                    }
                    openUrlWithMode(
                        context, getUrls, resolvedUrl, clientType, openMode,
                        getUrls.getScopeForUrl(rawUrl), openNative
                    )
                } catch (ignored: Throwable) {
                    // failures are dropped
                }
            }
        } else {
            val url = cutOpenConfiguration(rawUrl).replaceClientTypeParam(clientType)
            when (openMode ?: obtainUrlOpenMode(rawUrl)) {
                UrlsConfig.OpenMode.Browser -> AndroidUtils.openUrlInExternalBrowser(context, url)
                UrlsConfig.OpenMode.CustomTab -> loadUrlInCustomTab(context, url)
                UrlsConfig.OpenMode.WebView -> openNative(url, withScope)
                else -> {
                }
            }
        }
    }

    /**
     * Gives {"clienttypeURL" to value} when getClientCurrentType yields a value, or an empty map
     * so the lookup gets no extra parameter.
     */
    fun clientTypeParamMap(clientType: ClientType): Map<String, String> =
        getClientCurrentType(clientType)?.let {
            mapOf("clienttypeURL" to it)
        } ?: emptyMap()

    /**
     * Only openinbrowser and openIn are removed, and the other keys are re-added in their original
     * order. getQueryParameter returns only the first value, so a repeated key keeps one value. If
     * parsing fails, the input comes back unchanged.
     */
    fun cutOpenConfiguration(url: String): String {
        try {
            val uri = Uri.parse(url)
            if (uri.queryParameterNames.contains("openinbrowser") or
                uri.queryParameterNames.contains("openIn")
            ) {
                val queryParametersToRetain = uri.queryParameterNames.filter { key ->
                    key != "openinbrowser" && key != "openIn"
                }
                val newUriBuilder = uri.buildUpon().clearQuery()
                queryParametersToRetain.forEach { key ->
                    newUriBuilder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
                return newUriBuilder.build().toString()
            }
        } catch (ignored: Exception) {
        }
        return url
    }

    fun fixDensityDpi(context: Context) {
        val deviceModel = Build.MODEL
        if (fixedDensityDpiMap.contains(deviceModel)) {
            val resources = context.resources
            val configuration = resources.configuration
            configuration.densityDpi = fixedDensityDpiMap[deviceModel]!!
            // Changes the configuration of this context's own Resources object.
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    fun formatDate(date: String): String {
        // Date(String) throws IllegalArgumentException on text it can't parse. The output uses the
        // default locale and time zone.
        return SimpleDateFormat("yyyy-MM-dd").format(Date(date))
    }

    fun formatFileSize(bytes: Long): String {
        // Example: 1572864 bytes / 1024 / 1024 = 1.5, giving "1.50 MB". DecimalFormat follows the
        // default locale, so the decimal separator may be a comma.
        return "${DecimalFormat("0.00").format(bytes / 1024.0 / 1024.0)} MB"
    }

    /**
     * The casino and sports values apply only when clientType.enabled is true. Otherwise
     * defaultValue is used, which may be null.
     */
    fun getClientCurrentType(clientType: ClientType): String? {
        val lastScope = FragmentScopeHelper.getLastScope()
        return when {
            lastScope == FragmentScope.CASINO && clientType.enabled -> clientType.casinoParam
            lastScope == FragmentScope.SPORTS && clientType.enabled -> clientType.sportsParam
            else -> clientType.defaultValue
        }
    }

    /**
     * Throws if actionData or its url is null, or if the URL has no path segment. Promotions whose
     * URLs end in the same file name share one destination file.
     */
    fun getDownloadItemForPromotions(context: Context, promotionItem: PromotionItem): DownloadItem {
        val downloadableUrl = promotionItem.actionData?.url!!
        val filename = Uri.parse(downloadableUrl).lastPathSegment!!
        val destinationPath = File(context.filesDir, "/promotions/$filename")
        return DownloadItemProvider.instance.forSimpleUrl(downloadableUrl, destinationPath)
    }

    /**
     * Returns "" for a null or blank date, a null parse or any exception. The parser uses the
     * server's format and zone from licensee settings; the output formatter keeps the device's
     * default zone.
     */
    fun getLastLoginDateInServerTimezone(
        context: Context,
        loginDate: String?,
        repository: Repository,
        offsetFromCurrentTimezone: Long
    ): String {
        if (loginDate.isNullOrBlank()) return ""
        try {
            val appLangLocale = getAppLangLocale(context)
            val headerFormat = repository.getLicenseeSettings().lastLogin.headerTimeFormat
            val responseFormat = repository.getLicenseeSettings().lastLogin.responseTimeFormat
            val responseZone = repository.getLicenseeSettings().lastLogin.responseTimeZone
            val sdfParse = SimpleDateFormat(responseFormat, appLangLocale).apply {
                timeZone = TimeZone.getTimeZone(responseZone)
            }
            return sdfParse.parse(loginDate)?.let { dateFromServer ->
                dateFromServer.time -= offsetFromCurrentTimezone
                SimpleDateFormat(headerFormat, appLangLocale).format(dateFromServer)
            } ?: ""
        } catch (ignore: Exception) {
        }
        return ""
    }

    fun handleRelativeUrl(url: String?, baseUrl: String?): String? {
        var result = url
        if (!url.isNullOrEmpty() && !baseUrl.isNullOrEmpty() &&
            !url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)
        ) {
            // Leading slashes must be removed because appendEncodedPath adds its own separator.
            while (result?.startsWith("/") == true) {
                result = result.substring(1)
            }
            val base = baseUrl.toUri()
            result = Uri.Builder()
                .scheme(base.scheme)
                .encodedAuthority(base.encodedAuthority)
                .appendEncodedPath(result)
                .build()
                .toString()
        }
        return result
    }

    fun isRawResourceExist(context: Context?, name: String, defType: String, packageName: String) =
        context != null && context.resources.getIdentifier(name, defType, packageName) != 0

    fun String.replaceClientTypeParam(clientType: ClientType): String {
        val uri = this.toUri()
        if (uri.isHierarchical && uri.getQueryParameter("clienttype") != null) {
            val newUriBuilder = uri.buildUpon().clearQuery()
            uri.queryParameterNames.filterNot {
                it == "clienttype"
            }.forEach {
                newUriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
            }
            getClientCurrentType(clientType)?.let {
                newUriBuilder.appendQueryParameter("clienttype", it)
            }
            return newUriBuilder.build().toString()
        }
        return this
    }

    /**
     * Each non-empty category is lowercased and checked for the substring, so "Slots" and
     * "video_slot" both count.
     */
    fun isSlotGame(gameInfo: LobbyGameInfo?): Boolean {
        val categories = gameInfo?.categories ?: return false
        categories.forEach {
            if (!TextUtils.isEmpty(it)) {
                val lowerCaseCategory = it.lowercase(Locale.getDefault())
                if (lowerCaseCategory.contains(SLOT_CATEGORY_INDICATOR)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Relative paths, other schemes and "" all count as ids; only null does not.
     */
    fun isUrlId(url: String?) = url != null &&
            !url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)

    fun loadUrlInCustomTab(context: Context, url: String) {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(
                ContextCompat.getColor(
                    context,
                    R.color.splash_screen_background_color
                )
            ).build()
        // Only the Activity path uses startActivityForResult and sets the blocker flag. Nothing
        // here clears that flag.
        if (context is Activity) {
            customTabsIntent.intent.apply {
                data = url.toUri()
                context.startActivityForResult(
                    this,
                    513
                )
            }
            ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked = true
        } else {
            customTabsIntent.launchUrl(context, url.toUri())
        }
    }

    /**
     * openinbrowser=true wins over openIn. Values are compared case-sensitively. Opaque URIs make
     * getQueryParameter throw, and they fall to WebView through the catch.
     */
    fun obtainUrlOpenMode(url: String): UrlsConfig.OpenMode {
        return try {
            val uri = url.toUri()
            when {
                (uri.getQueryParameter("openinbrowser") == "true") ->
                    UrlsConfig.OpenMode.Browser
                (uri.getQueryParameter("openIn") == "browser") ->
                    UrlsConfig.OpenMode.Browser
                (uri.getQueryParameter("openIn") == "customTab") ->
                    UrlsConfig.OpenMode.CustomTab
                else ->
                    UrlsConfig.OpenMode.WebView
            }
        } catch (e: Exception) {
            UrlsConfig.OpenMode.WebView
        }
    }

    @SuppressLint("CheckResult")
    fun openRegistrationWithMode(
        context: Context,
        middleLayer: MiddleLayer,
        openNative: (url: String, scope: FragmentScope?) -> Any
    ) {
        // The registration id is resolved with empty parameters, not clientTypeParamMap. A null
        // openMode means the resolved URL's own query picks the mode, and the client type comes
        // from licensee settings.
        getUiScopeNonCancelable().launch {
            try {
                val url = withContext(Dispatchers.IO + Job()) {
                    middleLayer.getUrls.getUrl(UrlType.REGISTRATION.id, mutableMapOf())
                }
                openUrlWithMode(
                    context,
                    middleLayer.getUrls,
                    url,
                    middleLayer.repository.getLicenseeSettings().clientType,
                    null,
                    openNative = openNative
                )
            } catch (ignored: Throwable) {
                // failures are dropped
            }
        }
    }
}

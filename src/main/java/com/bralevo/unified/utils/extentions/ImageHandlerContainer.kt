package com.bralevo.unified.utils.extentions

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics

/**
 * Turns config image paths into loadable URLs: a path with a scheme is kept, a relative one is put
 * under [baseUrl]. The density-aware form also fills "{dpi}" with the screen's density bucket.
 */
class ImageHandlerContainer(private val baseUrl: String = "") {

    fun resolveImageUrlNoDpi(url: String?): String? {
        url ?: return null
        if (Uri.parse(url).scheme != null || baseUrl.isEmpty()) return url
        return baseUrl.trimEnd('/') + "/" + url.trimStart('/')
    }

    fun resolveImageUrl(context: Context, url: String?): String? =
        resolveImageUrlNoDpi(url?.replace(DPI, densityName(context.resources.displayMetrics.densityDpi)))

    private fun densityName(dpi: Int) = when {
        dpi <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
        dpi <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
        dpi <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
        dpi <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
        else -> "xxxhdpi"
    }

    companion object {
        private const val DPI = "{dpi}"

        /** The lobby's container. Config images are absolute URLs, so it has no base. */
        var instance: ImageHandlerContainer? = ImageHandlerContainer()
    }
}

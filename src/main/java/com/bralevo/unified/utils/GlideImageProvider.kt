/*
 * Builds one Glide request per ImageLoaderBuilder. forView fixes the target view, then the
 * optional uri, listener and radius are set, and build loads the uri into that view.
 */
package com.bralevo.unified.utils

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener

/** Loads config images into views with Glide. */
class GlideImageProvider {

    /**
     * The private constructor makes forView the only way to get a builder.
     */
    class ImageLoaderBuilder private constructor(private val view: ImageView) {
        private var uri: Uri? = null
        private var listener: RequestListener<Drawable>? = null

        /** Corner radius in px; 0 keeps the corners square. */
        var radius: Int = 0

        fun path(uri: Uri): ImageLoaderBuilder = apply { this.uri = uri }

        fun listener(listener: RequestListener<Drawable>): ImageLoaderBuilder = apply { this.listener = listener }

        fun build() {
            var request = Glide.with(view).load(uri)
            // A radius of 0 or below skips rounding. A positive radius adds RoundedCorners, so 8
            // gives 8 px corners.
            if (radius > 0) request = request.transform(RoundedCorners(radius))
            listener?.let { request = request.listener(it) }
            request.into(view)
        }

        companion object {
            fun forView(view: ImageView) = ImageLoaderBuilder(view)
        }
    }
}

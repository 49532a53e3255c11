package com.bralevo.unified.commons.localization

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The app's texts by key, from one JSON asset; a key without a text reads as itself. */
object I18N {
    const val ASSET = "i18n.json"

    private var texts: Map<String, String> = emptyMap()

    fun load(context: Context) {
        texts = context.assets.open(ASSET).reader().use {
            Gson().fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
        }
    }

    operator fun get(key: String?): String = texts[key] ?: key.orEmpty()
}

package com.bralevo.middle.features.moreapps

import android.content.Context

/** The licensee's other apps ("more from"); the configuration lists none. */
class MoreAppsModel {
    fun getMoreAppsList(context: Context): List<String> = emptyList()
}

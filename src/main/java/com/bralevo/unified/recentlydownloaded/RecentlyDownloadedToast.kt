package com.bralevo.unified.recentlydownloaded

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The toast on the main screen naming the games downloaded last. */
class RecentlyDownloadedToast @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

package com.bralevo.unified.footer.behavior

import com.google.android.material.appbar.AppBarLayout

/** Lays a screen's content (an empty screen with the footer) out under the app bar, scrolling with it. */
class AppBarLayoutWithFooterBehavior : AppBarLayout.ScrollingViewBehavior()

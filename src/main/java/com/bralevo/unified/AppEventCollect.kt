package com.bralevo.unified

import com.bralevo.middle.IMiddleLayer

/** Collector for app events in [MainActivity.onCreate]. */
internal fun collectAppEvent(activity: MainActivity, appEvent: IMiddleLayer.AppEvent) =
    activity.handleAppEvent(appEvent)

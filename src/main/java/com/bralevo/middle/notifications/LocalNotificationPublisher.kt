package com.bralevo.middle.notifications

/** Local notifications of the app; their intents carry the notification's id. */
object LocalNotificationPublisher {
    const val LOCAL_NOTIFICATION_ID = "local_notification_id"
}

package com.bravovel.nesw.model

/**
 * The notification list from the backend. ex is null on success, else an error code.
 */
class NotiResponce {
    var ex: String? = null
    /**
     * Null when the backend sends no list; NotificationAdapter then throws.
     */
    var notificationlists: List<Notification>? = null

    class Notification {
        var title: String? = null
        var message: String? = null
    }
}

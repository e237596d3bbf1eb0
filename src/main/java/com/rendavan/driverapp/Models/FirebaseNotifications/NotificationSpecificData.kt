/*
 * Nullable fields, defaulting to null, for an alert id, an integer notification type and a
 * privacy-mode flag.
 */
package com.rendavan.driverapp.Models.FirebaseNotifications

data class NotificationSpecificData(
    var AlertId: Long? = null,
    var NotificationType: Int? = null,
    var IsPrivacyMode: Boolean? = null
)

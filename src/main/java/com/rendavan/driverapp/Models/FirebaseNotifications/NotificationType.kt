/*
 * Pairs each notification kind with an integer code: PrivacyMode is 1 and Alerts is 2.
 */
package com.rendavan.driverapp.Models.FirebaseNotifications

enum class NotificationType(var apiValueInt: Int) {

    PrivacyMode(1),
    Alerts(2)
}

/*
 * Holds a mutable device identification and registration token, both nullable but required as
 * constructor arguments.
 */
package com.rendavan.driverapp.Models.Api.Notifications

data class APINotificationRegisterRequest (
    var deviceIdentification: String?,
    var registrationToken: String?
)

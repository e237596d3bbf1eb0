/*
 * Describes a driver by ids, name, photo address, and lists of permissions and preferences; every
 * field defaults to null when absent.
 */
package com.rendavan.driverapp.Models.Api.Driver

data class APIDriverResponse(
        var companyId: Int? = null,
        var driverId: Int? = null,
        var driverName: String? = null,
        var permissions: List<Permissions>? = null,
        var photoURL: String? = null,
        var preferences: List<Preferences>? = null
)

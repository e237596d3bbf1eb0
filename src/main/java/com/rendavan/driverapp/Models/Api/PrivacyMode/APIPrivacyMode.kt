/*
 * Wraps one nullable tag that defaults to null, so a no-argument constructor is available.
 */
package com.rendavan.driverapp.Models.Api.PrivacyMode

data class APIPrivacyMode (
    var tag: String? = null
)

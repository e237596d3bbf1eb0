/*
 * Holds the token from an authorize response; it stays null unless set.
 */
package com.rendavan.driverapp.Models.Api.Authorize

data class APIAuthorizeResponse(
        var token: String? = null
)

/*
 * Carries the username, password and identifier for an authorize request, all kept private.
 */
package com.rendavan.driverapp.Models.Api.Authorize

data class APIAuthorizeRequest (private val username:String,
                                private val password:String,
                                private val identifier:String)

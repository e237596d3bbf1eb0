/*
 * Bundles four required non-null strings, each kept private so outside code cannot read the
 * properties directly.
 */
package com.rendavan.driverapp.Models.Api.Register

data class APIRegisterRequest (
    private val username: String,
    private val code: String,
    private val password: String,
    private val UUID: String
)

/*
 * One preference as a key and value pair, both defaulting to null.
 */
package com.rendavan.driverapp.Models.Api.Driver

data class Preferences(
        val key: String? = null,
        val value: String? = null
)

/*
 * Pairs a nullable key with a nullable value, both defaulting to null, and is Java-serializable.
 */
package com.rendavan.driverapp.Models.Api.Translations

import java.io.Serializable

data class Translation(
    var key: String? = null,
    var value: String? = null,
) : Serializable

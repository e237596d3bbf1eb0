/*
 * Serializable entry with a name, a value, a short value, a format and an order, all optional.
 */
package com.rendavan.driverapp.Models.Api.Alerts

import java.io.Serializable

data class Detail(
    var format: String? = null,
    var name: String? = null,
    var order: Int? = null,
    var shortValue: String? = null,
    var value: String? = null
) : Serializable

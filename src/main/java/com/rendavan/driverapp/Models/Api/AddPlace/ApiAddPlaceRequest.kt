/*
 * Holds a place name and its latitude and longitude, each nullable and null by default.
 */
package com.rendavan.driverapp.Models.Api.AddPlace

data class ApiAddPlaceRequest(
    var name: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)

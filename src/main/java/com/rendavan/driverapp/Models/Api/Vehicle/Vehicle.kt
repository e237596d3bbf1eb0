/*
 * Holds one vehicle record, and every field is nullable and defaults to null.
 */
package com.rendavan.driverapp.Models.Api.Vehicle

data class Vehicle(
    var assetId: Int? = null,
    var assetLicensePlate: String? = null,
    var icon: Int? = null,
    var id: Int? = null,
    var licensePlate: String? = null
)

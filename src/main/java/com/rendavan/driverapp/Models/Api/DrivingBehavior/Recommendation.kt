package com.rendavan.driverapp.Models.Api.DrivingBehavior

/**
 * Both strings are non-null with no defaults, so both are required.
 */
data class Recommendation (
    val situation: String,
    val description: String
)

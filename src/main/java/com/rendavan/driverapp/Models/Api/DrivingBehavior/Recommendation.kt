/*
 * Serializable pair of non-null texts: a driving situation and its description.
 */
package com.rendavan.driverapp.Models.Api.DrivingBehavior

import java.io.Serializable

data class Recommendation (
    val situation: String,
    val description: String
): Serializable

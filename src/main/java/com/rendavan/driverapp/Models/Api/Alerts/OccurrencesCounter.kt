/*
 * Wraps a single counter that is null unless set.
 */
package com.rendavan.driverapp.Models.Api.Alerts

data class OccurrencesCounter(
    var counter: Int? = null
)

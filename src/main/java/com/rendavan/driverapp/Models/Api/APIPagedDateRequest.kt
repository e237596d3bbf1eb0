/*
 * Holds an optional start and end date as strings, plus a required page number and page size.
 */
package com.rendavan.driverapp.Models.Api

data class APIPagedDateRequest (
    var startDate:String? = null,
    var endDate: String? = null,
    var numPage:Int,
    var pageSize:Int,
)

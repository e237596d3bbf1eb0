@file:JvmName("UpdateCheckerKt")

package com.rendavan.driverapp.Utilities.UpdateManager

// Request codes identifying the result of each update flow type.
const val IMMEDIATE_UPDATE_REQUEST_CODE: Int = 123
/**
 * Must differ from IMMEDIATE_UPDATE_REQUEST_CODE so activity results can tell the two flows apart.
 */
const val FLEXIBLE_UPDATE_REQUEST_CODE: Int = 234

/*
 * Defines ERROR, a string constant shared across this package.
 */
package com.rendavan.driverapp.Utilities

const val ERROR: String = "--"

/*
 * Holds a mutable pair of a date-time string and an Int color.
 */
package com.rendavan.driverapp.DrivingTime

class TimeValueModel (var dateTimeString : String, var color :Int ){

}

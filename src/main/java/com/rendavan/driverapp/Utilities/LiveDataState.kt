/*
 * Four load states named done, loading, error and no data.
 */
package com.rendavan.driverapp.Utilities

enum class LiveDataState {
    DONE,
    LOADING,
    ERROR,
    NODATA
}

/*
 * Three map states named loading, ready and loaded, with no behavior.
 */
package com.rendavan.driverapp.Utilities

enum class MapState {
    LOADING,
    READY,
    LOADED
}

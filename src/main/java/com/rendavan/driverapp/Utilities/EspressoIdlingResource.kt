/*
 * Holds one process-wide CountingIdlingResource named GLOBAL that Espresso tests can register.
 * increment and decrement move its busy count, and it reports idle at zero.
 */
package com.rendavan.driverapp.Utilities

import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource
import timber.log.Timber

class EspressoIdlingResource {

    companion object {

        private const val RESOURCE = "GLOBAL"

        private val mCountingIdlingResource = CountingIdlingResource(RESOURCE)

        fun increment() {
            mCountingIdlingResource.increment()
        }

        fun decrement() {
            try {
                // The decrement is skipped when the count is already idle, so extra calls never
                // push it below zero, which CountingIdlingResource rejects by throwing.
                if (!isIdle()) mCountingIdlingResource.decrement()
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }

        fun isIdle(): Boolean = mCountingIdlingResource.isIdleNow

        fun getIdlingResource(): IdlingResource = mCountingIdlingResource
    }
}

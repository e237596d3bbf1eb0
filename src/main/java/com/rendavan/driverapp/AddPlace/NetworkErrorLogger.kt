package com.rendavan.driverapp.AddPlace

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs stream errors that carry a message; errors whose message is null are dropped without
 * logging.
 */
internal object NetworkErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable.message != null) {
            Timber.e(throwable)
        }
    }
}

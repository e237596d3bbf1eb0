package com.rendavan.driverapp.TripDetailsFragment

import io.reactivex.functions.Consumer

import timber.log.Timber

// logs connectivity errors that carry a message
internal val ErrorLogger = Consumer<Throwable> { error -> if (error.message != null) Timber.e(error) }

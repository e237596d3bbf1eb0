/*
 * Fetches the list of translations for a given locale from the server as an Observable, creating
 * an ApiInterface from ApiClient on each call.
 */
package com.rendavan.driverapp.Api.Translations

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.Translations.Translation

import io.reactivex.Observable

class TranslationsModel {
    fun getTranslations(locale: String): Observable<List<Translation>> {
        return ApiClient.getClient().create(ApiInterface::class.java).getTranslations(locale)
    }
}

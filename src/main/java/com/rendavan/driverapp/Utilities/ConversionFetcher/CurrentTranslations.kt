/*
 * Resolves text through a TranslationFetcher, taking either an Android string resource id or a
 * literal tag. Each result is memoised per instance, keyed by the resolved source string. If
 * either the fetcher or the context is null, every call returns "--".
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

import android.content.Context
import com.rendavan.driverapp.Utilities.TranslationFetcher

class CurrentTranslations(private val mTranslationFetcher: TranslationFetcher?, private val mContext: Context?) {

    /**
     * Keyed by source text rather than by id, so an id and a tag that resolve to the same text
     * share one entry.
     */
    private val TRANSLATIONS = mutableMapOf<String, String>()

    fun translation(stringId: Int): String {
        return translationAux(stringId)
    }

    fun translation(stringTag: String): String {
        return translationAux(stringTag)
    }

    private fun translationAux(toBeTranslated: Any): String {
        val string = if (toBeTranslated is Int) {
            // Without a context the id is not resolved, and the check below gives "--".
            mContext?.getString(toBeTranslated).orEmpty()
        } else {
            toBeTranslated.toString()
        }

        return if (mTranslationFetcher != null && mContext != null) {
            var translation = TRANSLATIONS.getOrNull(string)
            if (translation == null) {
                // Only the first request for a given string reaches the fetcher; its result stays
                // cached for the life of this instance.
                translation = mTranslationFetcher.getTranslation(string)
                TRANSLATIONS[string] = translation
            }
            translation
        } else {
            "--"
        }
    }

    /**
     * Returns null only for an absent key; with the non-null value types used here, this behaves
     * like this[key].
     */
    private infix fun <K, V> Map<K, V>.getOrNull(stringId: K): V? {
        return if (this.containsKey(stringId))
            this[stringId]
        else
            null
    }
}

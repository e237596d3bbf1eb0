/*
 * Upserts API translations into Realm one at a time and looks up a translated value by its key.
 */
package com.rendavan.driverapp.Database.Translations

import com.rendavan.driverapp.Models.Api.Translations.Translation
import io.realm.Realm

class TranslationsCRUD {
    fun updateDatabase(translationList: List<Translation>) {
        // Each item commits in its own transaction, so items before a failing one stay saved; an
        // empty list writes nothing.
        for (translation in translationList) {
            updateDatabaseTranslation(translation)
        }
    }

    private fun updateDatabaseTranslation(translation: Translation) {
        Realm.getDefaultInstance().use { realm ->
            val translationRealm = com.rendavan.driverapp.Models.Database.Translation(translation.key, translation.value)

            //add new version
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(translationRealm)
            }
        }
    }

    /**
     * The one-element in-query matches the key exactly; no match or any exception gives null,
     * which is not logged.
     */
    fun getTranslationValue(keyToTranslate: String): String? {
        return try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(com.rendavan.driverapp.Models.Database.Translation::class.java)
                    .`in`("key", arrayOf(keyToTranslate)).findFirst()?.value
            }
        } catch (ex: Exception) {
            null
        }
    }
}

/*
 * Returns an identifier kept in private shared preferences, generating and storing a random UUID
 * on first use so later calls read back the same value.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context

class UUID  {
    fun getUUID (context: Context): String? {

        val sharedPrefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE)
        var uniqueID = sharedPrefs.getString("PREF_UNIQUE_ID", null)

        // generate a random UUID if none found
        if (uniqueID == null) {
            uniqueID = java.util.UUID.randomUUID().toString()
            val editor = sharedPrefs.edit()
            editor.putString("PREF_UNIQUE_ID", uniqueID)
            // commit() writes synchronously, blocking the caller until the value is stored.
            editor.commit()
        }
        return uniqueID
    }
}

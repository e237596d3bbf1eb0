package com.rendavan.driverapp.Utilities

import android.content.Context

import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.R

/**
 * Same key lookup as TranslationFetcher, plus month names.
 */
class Translations (var mContext: Context, var mTranslationsCRUD: TranslationsCRUD){

    /**
     * Method used to retrieve a String (from the local or
     * external file) given a key.
     *
     * @param key identifier of the specific string to retrieve
     *
     * @return back the string retrieved
     */
    fun getTranslation (key: String): String {

        return try {

            // Get shared preferences flag
            val localTranslations = mContext.getSharedPreferences(mContext.resources.getString(R.string.preferences_name_tag), Context.MODE_PRIVATE ).getBoolean(mContext.resources.getString(R.string.local_translation_tag), true)

            // Get stored translations
            val translation = mTranslationsCRUD.getTranslationValue(key)

            // Determine which translations to use. If local use the ones stored in App strings, if not, use selected
            // translation, if the translation is null, fully replace it with the sent key.
            val formattedString : String =
                when (localTranslations) {
                    true -> {
                        // An unknown key resolves to identifier 0, and getString then throws,
                        // which is caught below as "[key]".
                        mContext.getString(getStringIdentifier(mContext, key))
                    }
                    else -> {
                        // A missing stored translation falls back to the key wrapped in brackets.
                        translation
                            ?: "["+ key +"]"
                    }
                }

            formattedString
        } catch (e: Exception) {
            return "["+ key +"]"
        }
    }

    /**
     * month is zero-based, as in java.util.Calendar.MONTH: 0 is January and 11 is December. Any
     * other value returns an empty string.
     */
    fun getMonth(month: Int) : String {
        return when(month){
            // Each month resource holds a key, which is then translated like any other.
            0 -> getTranslation(mContext.resources.getString(R.string.driverapp_january_tag))
            1 -> getTranslation(mContext.resources.getString(R.string.driverapp_february_tag))
            2 -> getTranslation(mContext.resources.getString(R.string.driverapp_march_tag))
            3 -> getTranslation(mContext.resources.getString(R.string.driverapp_april_tag))
            4 -> getTranslation(mContext.resources.getString(R.string.driverapp_may_tag))
            5 -> getTranslation(mContext.resources.getString(R.string.driverapp_june_tag))
            6 -> getTranslation(mContext.resources.getString(R.string.driverapp_july_tag))
            7 -> getTranslation(mContext.resources.getString(R.string.driverapp_august_tag))
            8 -> getTranslation(mContext.resources.getString(R.string.driverapp_september_tag))
            9 -> getTranslation(mContext.resources.getString(R.string.driverapp_october_tag))
            10 -> getTranslation(mContext.resources.getString(R.string.driverapp_november_tag))
            11 -> getTranslation(mContext.resources.getString(R.string.driverapp_december_tag))
            else -> ""
        }
    }

    /**
     * Method used to retrieve a Icon String (from the
     * local file) given a key.
     *
     * @param key identifier of the specific string to retrieve
     *
     * @return back the string retrieved
     */
    fun getIcon(key: String): String {

        return try {
            // Strips spaces and control characters (anything up to ' ') from both ends before the
            // lookup. A missing resource gives "".
            mContext.getString(getStringIdentifier(mContext, key.trim { it <= ' ' }))
        } catch (e: Exception) {
            ""
        }
    }

    private fun getStringIdentifier(context: Context, name: String): Int {
        return context.resources.getIdentifier(name.replace("-", "_"), "string", context.packageName);
    }
}

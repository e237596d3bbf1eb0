package com.rendavan.driverapp.Utilities

import android.content.Context

import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.R

/**
 * Resolves text keys either from the app's string resources or from stored translations, depending
 * on a preference flag.
 */
class TranslationFetcher (val mContext: Context, val mTranslationsCRUD: TranslationsCRUD){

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
            val sharedPref = mContext.getSharedPreferences(mContext.resources.getString(R.string.preferences_name_tag), Context.MODE_PRIVATE )
            // The flag defaults to true, so string resources are used until the preference is
            // explicitly set to false.
            val localTranslations = sharedPref?.getBoolean(mContext.resources.getString(R.string.local_translation_tag), true)

            // Get stored translations
            val translation = mTranslationsCRUD.getTranslationValue(key)

            // Determine which translations to use. If local use the ones stored in App strings, if not, use selected
            // translation, if the translation is null, fully replace it with the sent key.
            var formattedString : String? = when (localTranslations) {
                true -> {
                    // getIdentifier returns 0 for an unknown name, and getString(0) throws, so a
                    // missing resource ends in the catch below.
                    mContext.getString(getStringIdentifier(mContext, key))
                }
                else -> {
                    // A missing stored value shows the key in brackets, e.g. "greeting" becomes
                    // "[greeting]".
                    translation ?: "["+key+"]"
                }
            }

            // Both branches yield a non-null value, so this assertion does not throw.
            formattedString!!
        } catch (e: Exception) {
            // Any failure gives the same "[key]" form as a missing translation, so callers cannot
            // tell the two apart.
            return "["+key+"]"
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
    fun getIcon (key: String): String {

        return try {
            // A key with no matching resource returns an empty string.
            mContext.getString(getStringIdentifier(mContext, key.trim()))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Get the String corresponding to the passed tags, using the passed String
     * as the base String inserting the corresponding translation captured from
     * the tags retrieved.
     *
     * @param translations The String to get the tags from.
     *
     * @return return the final string with all tags that map a valid tag translated.
     */
    fun getTranslationFromTags (translations: String?): String {

        // A null input returns "--".
        var replaced =  "--"

        if (translations != null) {

            var replacedText : String? = translations
            // Splitting on "]" leaves each tag's opening part in its own segment. For example, "Hi
            // [name]!" gives "Hi [name" and "!", which become the tags "name" and "!".
            val tags = translations.split("]")

            for(tag in tags) {
                val tagless  = tag.substringAfter("[").substringBefore("]")
                if (replacedText != null) {
                    // Replaces every occurrence of the tag. A segment with no bracketed tag
                    // matches nothing and leaves the text unchanged. An untranslated tag is put
                    // back as "[tag]".
                    replacedText = replacedText.replace("[$tagless]", getTranslation(tagless))
                }
            }

            // Return replacedText if not null
            if(replacedText != null) {
                replaced = replacedText
            }
        }

        return replaced
    }

    /**
     * Hyphens become underscores to match resource names, e.g. "driverapp-alarm-name-3" looks up
     * "driverapp_alarm_name_3". The result is 0 when no such string exists.
     */
    private fun getStringIdentifier(context: Context, name: String): Int {
        return context.resources.getIdentifier(name.replace("-", "_"), "string", context.packageName);
    }
}

// Stand-in for xtooltip's Typefaces: loads a font from the app's assets once and keeps it.
package it.sephiroth.android.library.xtooltip

import android.content.Context
import android.graphics.Typeface

object Typefaces {
    private val cache = HashMap<String, Typeface>()

    /** The font at [assetPath] under the assets, or null when it is missing or not a font. */
    fun get(context: Context, assetPath: String): Typeface? = synchronized(cache) {
        cache[assetPath] ?: try {
            Typeface.createFromAsset(context.assets, assetPath).also { cache[assetPath] = it }
        } catch (e: RuntimeException) {
            null
        }
    }
}

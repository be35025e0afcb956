package app.prefs

import android.content.SharedPreferences

/**
 * Filter keys absent from the preferences are ignored; only stored keys can appear in the result.
 */
class FilteredPreferences(
    private val prefs: SharedPreferences,
    private val keys: Set<String>?
) {

    // A null key set keeps every entry; set values are returned as lists.
    fun getFilteredPrefs(): Map<String, Any?> =
        prefs.all.filterKeys { keys == null || keys.contains(it) }
            .mapValues { (_, v) -> if (v is Set<*>) v.toList() else v }
}

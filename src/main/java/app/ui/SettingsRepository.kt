package app.ui

import android.app.Application
import android.content.SharedPreferences
import app.tasks.TaskRunnable
import org.json.JSONObject

/** The app's settings, kept in the preferences that SettingsHolder holds. */
class SettingsRepository(application: Application) {
    @JvmField
    val prefs: SharedPreferences

    init {
        // The application warms the preferences off the main thread; whoever comes first makes them.
        if (SettingsHolder.instance == null) TaskRunnable(8, application).run()
        prefs = SettingsHolder.instance!!
    }

    /** The trusted numbers, stored comma-joined, in their stored order. */
    fun getPhoneNumbers(): Set<String> =
        prefs.getString("phone_numbers", "")!!.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toCollection(LinkedHashSet())

    /** The contacts' names by number. */
    fun getContactNames(): Map<String, String> {
        val names = JSONObject(prefs.getString("contact_names", "{}")!!)
        return names.keys().asSequence().associateWith { names.getString(it) }
    }

    fun saveContactNames(names: Map<String, String>) {
        prefs.edit().putString("contact_names", JSONObject(names).toString()).apply()
    }

    /** When the numbers were last confirmed. */
    fun setLastCheckTimestamp(timestamp: Long) {
        prefs.edit().putLong("numbers_confirmed_ts", timestamp).apply()
    }
}

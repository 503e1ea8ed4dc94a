package app.ui

import android.content.SharedPreferences

/** The process's settings preferences, made once by TaskRunnable 8 (SettingsManager.createEncryptedPrefs). */
object SettingsHolder {
    @JvmField
    @Volatile
    var instance: SharedPreferences? = null
}

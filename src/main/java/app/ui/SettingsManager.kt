package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.GeneralSecurityException

/**
 * Singleton accessor for EncryptedSharedPreferences.
 *
 * Keeps one lazily created instance for the whole process.
 */
object SettingsManager {

    private const val PREFS_NAME = "smartfind_prefs"
    @Volatile
    private var cachedPrefs: SharedPreferences? = null

    /**
     * Creates an EncryptedSharedPreferences instance.
     * Falls back to plain SharedPreferences if the encrypted ones cannot be created.
     */
    @JvmStatic
    fun createEncryptedPrefs(context: Context): SharedPreferences {
        return try {
            EncryptedSharedPreferences.create(
                context, PREFS_NAME,
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: GeneralSecurityException) {
            Log.e("SettingsManager", "EncryptedSharedPreferences failed (security): ${e.message}")
            // The fallback uses its own file name, so it never opens the encrypted file, and
            // values saved there are not seen here.
            context.getSharedPreferences(PREFS_NAME + "_plain", Context.MODE_PRIVATE)
        } catch (e: Exception) {
            Log.e("SettingsManager", "EncryptedSharedPreferences failed: ${e.message}")
            context.getSharedPreferences(PREFS_NAME + "_plain", Context.MODE_PRIVATE)
        }
    }

    /**
     * Returns a cached EncryptedSharedPreferences instance, creating it on first use.
     */
    fun getCachedPrefs(context: Context): SharedPreferences {
        // Once an instance is cached, callers return here without taking the lock.
        cachedPrefs?.let { return it }
        synchronized(SettingsManager::class) {
            // Rechecked under the lock so concurrent first calls create one instance; whichever
            // prefs come back first, including the plain fallback, stay for the rest of the
            // process.
            return cachedPrefs ?: createEncryptedPrefs(context).also { cachedPrefs = it }
        }
    }
}

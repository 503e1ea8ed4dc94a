package com.smartfind.app

import android.app.Activity
import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.os.Looper
import android.os.PowerManager
import app.tasks.TaskRunnable
import app.ui.SettingsHolder
import com.smartfind.app.data.AuditEvent
import com.smartfind.app.data.SmartFindDatabase
import com.smartfind.app.service.AlarmService
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test set-up of the app under Robolectric: saved settings, the screen lock and the audit trail. */
object AppTest {
    val app get() = RuntimeEnvironment.getApplication()!!

    /** The preferences that SettingsManager falls back to where no key store exists. */
    val prefs get() = app.getSharedPreferences("smartfind_prefs_plain", 0)!!

    /** A phone with telephony, a secure lock or none, past onboarding or not, exempt from battery optimisation or not, no settings. */
    fun reset(secure: Boolean = true, onboarded: Boolean = true, exempt: Boolean = true) {
        // Warm this test's settings as the app's start does (the view model factory outlives a test's app).
        SettingsHolder.instance = null
        TaskRunnable(8, app).run()
        AlarmService.isRunning = false
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(secure)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, exempt)
        prefs.edit().clear().putBoolean(MainActivity.ONBOARDING_COMPLETE, onboarded).commit()
        runBlocking { SmartFindDatabase.getDatabase(app).auditEventDao().deleteAll() }
    }

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Answers the screen-lock confirmation that [activity] asked for. */
    fun confirm(activity: Activity, resultCode: Int) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, resultCode, null)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The events of [type] once [count] of the logger's background writes have landed (bounded wait). */
    fun events(type: String, count: Int = 1): List<AuditEvent> {
        val dao = SmartFindDatabase.getDatabase(app).auditEventDao()
        repeat(100) {
            val found = runBlocking { dao.getByType(type, 10) }
            if (found.size >= count) return found
            Thread.sleep(20)
        }
        return emptyList()
    }
}

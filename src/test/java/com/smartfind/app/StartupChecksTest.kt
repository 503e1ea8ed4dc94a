/*
 * Robolectric tests of the checks MainActivity runs at start. Contacts must be re-confirmed once
 * their confirmation is 180 days old. A security warning appears without a secure lock, and
 * battery optimisation exemption is requested when missing. The first start redirects to
 * onboarding, and a device without telephony gets a closing dialog. Each test calls AppTest.reset
 * itself, with the flags it needs, and may start the activity several times.
 */
package com.smartfind.app

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import com.smartfind.app.AppTest.app
import com.smartfind.app.AppTest.idle
import com.smartfind.app.AppTest.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartupChecksTest {
    /**
     * Milliseconds per day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L

    /**
     * Null while ShadowAlertDialog has no latest dialog.
     */
    private fun latestDialogTitle() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.toString() }

    /** Starts with a contact whose numbers were confirmed [daysAgo] days ago, then presses [button] if a dialog shows. */
    private fun startConfirmedDaysAgo(daysAgo: Long, button: Int? = null): MainActivity {
        AppTest.reset()
        prefs.edit().putString("phone_numbers", "+111").putString("contact_names", "{\"+111\":\"Ann\"}")
            .putLong("numbers_confirmed_ts", System.currentTimeMillis() - daysAgo * day).commit()
        val activity = AppTest.start()
        // The button is pressed before idle(), so the work it posts runs within this call.
        if (button != null) ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        idle()
        return activity
    }

    @Test
    fun contactsAreToBeConfirmedAfter180Days() {
        // 179 days is just under the limit, so no dialog is expected; at exactly 180 the dialog
        // shows.
        startConfirmedDaysAgo(179)
        assertNull(latestDialogTitle())

        startConfirmedDaysAgo(180)
        assertEquals(app.getString(R.string.confirm_contacts_title), latestDialogTitle())
        // The message lists each contact as "name (number)" below a heading line.
        assertEquals("Your trusted contacts:\nAnn (+111)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun confirmAndEditBothStoreTheTimeAndPlanTheNextCheck() {
        // The positive button confirms the numbers and shows a toast; the negative one (edit)
        // stores the time too, but shows no toast.
        for ((button, toast) in listOf(DialogInterface.BUTTON_POSITIVE to true, DialogInterface.BUTTON_NEGATIVE to false)) {
            // Cleared so a toast from the previous iteration cannot satisfy the check.
            ShadowToast.reset()
            val now = System.currentTimeMillis()
            startConfirmedDaysAgo(200, button)
            assertTrue(prefs.getLong("numbers_confirmed_ts", 0) >= now)
            val next = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
            // The next check is planned no sooner than 180 days, 15,552,000,000 ms, after the time
            // taken before the start.
            assertTrue(next!!.triggerAtTime >= now + 180 * day)
            assertEquals(if (toast) app.getString(R.string.numbers_confirmed_toast) else null, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun securityWarningOnlyWithoutASecureLockAndBatteryRequestOnlyWhenNotExempt() {
        AppTest.reset(secure = true, exempt = false)
        val activity = AppTest.start()
        assertNull(latestDialogTitle())
        // With a secure lock no warning dialog appears, but the missing exemption starts the
        // system's request activity.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).nextStartedActivity.action)

        AppTest.reset(secure = false)
        // Without a secure lock, and with reset's default exemption state, no activity is started
        // and the warning dialog shows instead.
        assertNull(shadowOf(AppTest.start()).nextStartedActivity)
        assertEquals(app.getString(R.string.security_warning_title), latestDialogTitle())
    }

    @Test
    fun onboardingOnTheFirstStartOnly() {
        AppTest.reset(onboarded = false)
        val first = AppTest.start()
        // Without onboarding, MainActivity finishes at once and starts the onboarding activity.
        assertTrue(first.isFinishing)
        val onboardingIntent = shadowOf(first).nextStartedActivity
        // The onboarding activity is built from the very intent MainActivity started.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(onboarding.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        // A later start no longer finishes, so accepting onboarding was stored.
        assertTrue(!AppTest.start().isFinishing)
    }

    @Test
    fun withoutTelephonyTheSimDialogClosesTheApp() {
        AppTest.reset()
        // With the telephony feature reported missing, the start shows the no-telephony dialog;
        // its positive button finishes the activity.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        val activity = AppTest.start()
        assertEquals(app.getString(R.string.no_telephony_title), latestDialogTitle())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}

/*
 * Robolectric tests of MainActivity's screen: at start it shows the stored settings and contacts.
 * A new keyword or service state is written only once the lock confirmation returns RESULT_OK. A
 * cancelled confirmation restores the previous value in both prefs and UI, and logs AUTH_FAILED. A
 * confirmed one logs KEYWORD_CHANGED or SETTING_CHANGED.
 */
package com.smartfind.app

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.smartfind.app.AppTest.confirm
import com.smartfind.app.AppTest.events
import com.smartfind.app.AppTest.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = AppTest.reset()

    /**
     * Each row as "name|number", so one list compares both texts.
     */
    private fun rowTexts(activity: MainActivity) = (0 until activity.numbersContainer.childCount).map {
        val row = activity.numbersContainer.getChildAt(it)
        row.requireViewById<TextView>(R.id.contactNameText).text.toString() + "|" + row.requireViewById<TextView>(R.id.phoneNumberText).text
    }

    @Test
    fun startShowsTheSavedState() {
        prefs.edit().putString("trigger_keyword", "FIND").putBoolean("service_enabled", true)
            .putString("phone_numbers", "+111,+222").putString("contact_names", "{\"+111\":\"Ann\"}").commit()
        var activity = AppTest.start()
        assertEquals("FIND", activity.keywordInput.text.toString())
        assertTrue(activity.serviceToggle.isChecked)
        assertEquals(activity.getString(R.string.service_active), activity.serviceStatusText.text.toString())
        // No alarm is running at start, so the alarm indicator and stop button stay hidden.
        assertEquals(View.GONE, activity.alarmActiveIndicator.visibility)
        assertEquals(View.GONE, activity.stopAlarmButton.visibility)
        // Without numbers_confirmed_ts, the last-check text is the default string.
        assertEquals(activity.getString(R.string.last_check_default), activity.lastCheckText.text.toString())
        // +222 has no entry in contact_names, so its row shows the unknown_contact string.
        assertEquals(listOf("Ann|+111", activity.getString(R.string.unknown_contact) + "|+222"), rowTexts(activity))

        // A new start is needed, since the text is read from prefs when the activity starts.
        prefs.edit().putLong("numbers_confirmed_ts", System.currentTimeMillis()).commit()
        activity = AppTest.start()
        assertTrue(activity.lastCheckText.text.startsWith("Numbers last confirmed: "))
    }

    @Test
    fun keywordIsSavedOnlyOnceTheLockIsConfirmed() {
        prefs.edit().putString("trigger_keyword", "OLD").commit()
        val activity = AppTest.start()
        // The input is trimmed and upper-cased before saving: " find me " becomes "FIND ME".
        activity.keywordInput.setText(" find me ")
        activity.requireViewById<View>(R.id.saveKeywordButton).performClick()
        confirm(activity, Activity.RESULT_OK)
        assertEquals("FIND ME", prefs.getString("trigger_keyword", null))
        assertEquals("FIND ME", activity.keywordInput.text.toString())
        assertEquals("keyword_changed", events("KEYWORD_CHANGED")[0].detail)

        // After a cancelled confirmation, "other" is discarded and the field shows the stored
        // keyword again.
        activity.keywordInput.setText("other")
        activity.requireViewById<View>(R.id.saveKeywordButton).performClick()
        confirm(activity, Activity.RESULT_CANCELED)
        assertEquals("FIND ME", prefs.getString("trigger_keyword", null))
        assertEquals("FIND ME", activity.keywordInput.text.toString())
        assertEquals("keyword_change", events("AUTH_FAILED")[0].detail)
    }

    @Test
    fun serviceSwitchIsStoredOnlyOnceTheLockIsConfirmed() {
        val activity = AppTest.start()
        // A click flips the switch at once; the cancelled confirmation must flip it back.
        activity.serviceToggle.performClick()
        confirm(activity, Activity.RESULT_CANCELED)
        assertFalse(activity.serviceToggle.isChecked)
        assertFalse(prefs.getBoolean("service_enabled", false))
        assertEquals("service_enable", events("AUTH_FAILED")[0].detail)

        activity.serviceToggle.performClick()
        confirm(activity, Activity.RESULT_OK)
        assertTrue(activity.serviceToggle.isChecked)
        assertTrue(prefs.getBoolean("service_enabled", false))
        assertEquals(activity.getString(R.string.service_active), activity.serviceStatusText.text.toString())
        // A failed confirmation logs "service_enable", while a successful one logs the new setting
        // as "service_enabled=on".
        assertEquals("service_enabled=on", events("SETTING_CHANGED")[0].detail)
    }
}

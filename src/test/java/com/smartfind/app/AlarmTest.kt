/*
 * Drives AlarmService under Robolectric from three directions, with every test starting from
 * AppTest.reset(). The test button must confirm first and then start the service marked as a test.
 * A running alarm plays one tone, shows on the main screen and can be stopped from it. A test
 * alarm stops itself after a few seconds of main-looper time.
 */
package com.smartfind.app

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.smartfind.app.AppTest.idle
import com.smartfind.app.service.AlarmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToneGenerator
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    @Before
    fun setUp() = AppTest.reset()

    /**
     * Creates the service, delivers one start command with flags 0 and start id 1, then idles the
     * main looper so work posted during start has run before the test checks anything.
     */
    private fun startAlarm() = Robolectric.buildService(AlarmService::class.java, Intent().putExtra("is_test", true))
        .create().startCommand(0, 1).also { idle() }

    @Test
    fun testAlarmButtonAsksThenStartsTheServiceAsATest() {
        val activity = AppTest.start()
        activity.requireViewById<View>(R.id.testAlarmButton).performClick()
        // The service starts only after the positive button of the confirmation dialog is clicked,
        // not on the first click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val started = shadowOf(activity).nextStartedService
        assertEquals(AlarmService::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("is_test", false))
    }

    @Test
    fun theAlarmSoundsShowsOnTheMainScreenAndTheStopButtonEndsIt() {
        val activity = AppTest.start()
        val alarm = startAlarm()
        assertTrue(AlarmService.isRunning)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        assertEquals(View.VISIBLE, activity.alarmActiveIndicator.visibility)
        assertEquals(View.VISIBLE, activity.stopAlarmButton.visibility)
        // While the alarm runs, the activity is set to show over the lock screen and to turn the
        // screen on.
        assertTrue(shadowOf(activity).showWhenLocked && shadowOf(activity).turnScreenOn)

        activity.stopAlarmButton.performClick()
        assertEquals(AlarmService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
        // Robolectric only records the stop request, so the controller's destroy is what runs the
        // service's teardown before the screen is checked again.
        alarm.destroy()
        idle()
        assertFalse(AlarmService.isRunning)
        assertEquals(View.GONE, activity.alarmActiveIndicator.visibility)
        assertFalse(shadowOf(activity).showWhenLocked)
    }

    @Test
    fun theScheduledRunEndsATestAlarmWhenItsTimeIsUp() {
        val alarm = startAlarm().get()
        // After 4 seconds the service has not stopped itself, and after 2 more it has, so its
        // timed stop falls between 4 and 6 seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertFalse(shadowOf(alarm).isStoppedBySelf)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(shadowOf(alarm).isStoppedBySelf)
    }
}

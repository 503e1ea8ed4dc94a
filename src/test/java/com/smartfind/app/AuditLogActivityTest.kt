/*
 * Opens the audit log from the main screen's button and checks both of its states. With no events,
 * only the empty text shows. Events written through AuditLogger appear as rows, newest first.
 */
package com.smartfind.app

import android.view.View
import android.widget.TextView
import app.audit.AuditLogger
import com.smartfind.app.AppTest.app
import com.smartfind.app.AppTest.events
import com.smartfind.app.AppTest.idle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuditLogActivityTest {
    @Before
    fun setUp() = AppTest.reset()

    /** Opens the audit log from the main screen and waits (bounded) for its rows or its empty text. */
    private fun openFromMainScreen(): AuditLogActivity {
        val main = AppTest.start()
        main.requireViewById<View>(R.id.auditLogButton).performClick()
        // Robolectric only records the started intent, so the log activity is built from that
        // intent to get the same extras.
        val log = Robolectric.buildActivity(AuditLogActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        repeat(100) {
            idle()
            // The two views differ in visibility once loading has picked one of them; after 100
            // rounds of about 20 ms the activity is returned as it is.
            if (log.recyclerView.visibility != log.emptyStateText.visibility) return log
            Thread.sleep(20)
        }
        return log
    }

    @Test
    fun withNoEventsTheEmptyTextShows() {
        val log = openFromMainScreen()
        assertEquals(View.VISIBLE, log.emptyStateText.visibility)
        assertEquals(View.GONE, log.recyclerView.visibility)
    }

    @Test
    fun eventsShowAsRowsNewestFirst() {
        AuditLogger.insertEvent(app, "AUTH_FAILED", "keyword_change", 8)
        // Waiting for each background write and pausing briefly keeps the second event strictly
        // later than the first.
        events("AUTH_FAILED")
        Thread.sleep(5)
        AuditLogger.insertEvent(app, "KEYWORD_CHANGED", "keyword_changed", 8)
        events("KEYWORD_CHANGED")
        val log = openFromMainScreen()
        assertEquals(View.VISIBLE, log.recyclerView.visibility)
        // Robolectric does not lay out views by itself, and a RecyclerView creates child rows only
        // during layout. A 480 by 800 area leaves room for both rows.
        log.recyclerView.measure(0, 0)
        log.recyclerView.layout(0, 0, 480, 800)
        val types = (0 until log.recyclerView.childCount).map {
            log.recyclerView.getChildAt(it).requireViewById<TextView>(R.id.eventTypeText).text.toString()
        }
        assertEquals(listOf("KEYWORD_CHANGED", "AUTH_FAILED"), types)
    }
}

/*
 * Launches the app the way the system would and checks what its first screen shows. The launcher
 * activity is looked up through the package manager from the manifest. Saved settings are seeded
 * first, and the texts of all visible views are printed and checked.
 */
package com.smartfind.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: the manifest's application, then its launcher activity; prints what the first screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Walks the views depth first and drops a whole subtree whose root is hidden, even if its
     * children are visible; buttons count too, being TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startShowsTheFirstScreen() {
        AppTest.reset()
        // commit() writes synchronously, so the activity sees these values when it reads them on
        // start.
        AppTest.prefs.edit().putString("trigger_keyword", "FIND").putBoolean("service_enabled", true)
            .putString("phone_numbers", "+4915112345678").putString("contact_names", "{\"+4915112345678\":\"Ann\"}").commit()
        val app = AppTest.app
        assertTrue(app is SmartFindApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val shown = texts(Robolectric.buildActivity(screen, launch).setup().get().window.decorView)
        println(shown.joinToString("\n"))
        // Each entry must equal the whole text of one view; a name shown inside a longer string
        // would not match.
        assertTrue(shown.containsAll(listOf("FIND", "Ann", "+4915112345678", app.getString(R.string.service_active))))
    }
}

/*
 * Robolectric tests for adding and removing trusted contacts in MainActivity. setUp grants
 * READ_CONTACTS and registers FakeContacts under the real ContactsContract authority, so the
 * activity's contact queries are answered by it. pickAnn and clickRemove drive the full UI flow,
 * including the lock confirmation from AppTest.confirm. That confirmation runs before the picker
 * on add, but after the dialog on remove. The tests then check the stored prefs, the shown rows
 * and the logged events.
 */
package com.smartfind.app

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import com.smartfind.app.AppTest.confirm
import com.smartfind.app.AppTest.events
import com.smartfind.app.AppTest.idle
import com.smartfind.app.AppTest.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A contacts provider with one contact, Ann (id 1), and the numbers that a test gives her. */
class FakeContacts : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            // A contacts query always returns the single row (1, "Ann") as id then name, whatever
            // projection is passed.
            if (uri.pathSegments[0] == "contacts") addRow(arrayOf(1, "Ann"))
            else if (args?.toList() == listOf("1")) numbers.forEach { (number, type) ->
                addRow(projection!!.map { mapOf(Phone.NUMBER to number, Phone.TYPE to type)[it] })
            }
        }
    /**
     * The writing methods do nothing, so the provider's data comes only from the fixed row and
     * numbers.
     */
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Companion state, so it is shared by every instance and persists across tests until
         * pickAnn overwrites it.
         */
        var numbers = listOf<Pair<String, Int>>()
    }
}

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    @Before
    fun setUp() {
        AppTest.reset()
        // Without this grant the activity could not read the fake provider.
        shadowOf(AppTest.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
    }

    /**
     * The phone number text of each row, in the container's order.
     */
    private fun rows(activity: MainActivity) = (0 until activity.numbersContainer.childCount).map {
        activity.numbersContainer.getChildAt(it).requireViewById<TextView>(R.id.phoneNumberText).text.toString()
    }

    private fun pickAnn(activity: MainActivity, vararg numbers: Pair<String, Int>) {
        FakeContacts.numbers = numbers.toList()
        activity.requireViewById<View>(R.id.addNumberButton).performClick()
        // The lock must be confirmed before the picker starts; on RESULT_CANCELED no pick intent
        // is started at all.
        confirm(activity, RESULT_OK)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answers the pick with content URI …/contacts/1. The activity's lookup then reaches the
        // provider's "contacts" branch and its phone query with argument "1".
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)))
        idle()
    }

    private fun clickRemove(activity: MainActivity, row: Int, resultCode: Int) {
        activity.numbersContainer.getChildAt(row).requireViewById<View>(R.id.removeNumberButton).performClick()
        // The remove dialog's positive button comes first, and the lock confirmation only after
        // idle().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        confirm(activity, resultCode)
    }

    @Test
    fun addsThePickedContactAndAsksWhichOfSeveralNumbers() {
        val activity = AppTest.start()
        // With a single number, no choice dialog is expected. The spaces are stripped, so "+49 151
        // 1" is stored as "+491511".
        pickAnn(activity, "+49 151 1" to Phone.TYPE_MOBILE)
        assertEquals("+491511", prefs.getString("phone_numbers", null))
        assertEquals("Ann", activity.numbersContainer.getChildAt(0).requireViewById<TextView>(R.id.contactNameText).text)
        assertTrue(prefs.getLong("numbers_confirmed_ts", 0) > 0)

        // Two numbers open a choice list. Item 1 is "+1 666", stored as "+1666" and appended after
        // the first contact.
        pickAnn(activity, "+1 555" to Phone.TYPE_MOBILE, "+1 666" to Phone.TYPE_WORK)
        val choice: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(2, choice.listView.adapter.count)
        shadowOf(choice).clickOnItem(1)
        idle()
        assertEquals(listOf("+491511", "+1666"), rows(activity))
    }

    @Test
    fun removesAContactAndSwitchesTheServiceOffWithTheLast() {
        // Only +111111 has a stored name, so removing it should leave the names map as "{}".
        prefs.edit().putString("phone_numbers", "+111111,+222222").putString("contact_names", "{\"+111111\":\"Ann\"}")
            .putBoolean("service_enabled", true).commit()
        val activity = AppTest.start()
        clickRemove(activity, 0, RESULT_OK)
        assertEquals(listOf("+222222"), rows(activity))
        assertEquals("{}", prefs.getString("contact_names", null))
        // One number still remains, so the service stays on.
        assertTrue(activity.serviceToggle.isChecked)
        // The event detail masks the number, keeping only its last four digits: "+111111" becomes
        // "***1111".
        assertEquals("***1111", events("CONTACT_REMOVED")[0].detail)

        // Removing the last number also switches the service off, both in prefs and on the toggle.
        clickRemove(activity, 0, RESULT_OK)
        assertEquals(emptyList<String>(), rows(activity))
        assertFalse(prefs.getBoolean("service_enabled", true))
        assertFalse(activity.serviceToggle.isChecked)
    }

    @Test
    fun aCancelledConfirmationChangesNothingAndIsLogged() {
        prefs.edit().putString("phone_numbers", "+111111").commit()
        val activity = AppTest.start()
        activity.requireViewById<View>(R.id.addNumberButton).performClick()
        confirm(activity, RESULT_CANCELED)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        clickRemove(activity, 0, RESULT_CANCELED)
        assertEquals(listOf("+111111"), rows(activity))
        // Both cancelled confirmations log AUTH_FAILED. They are compared as a set, so their order
        // does not matter.
        assertEquals(setOf("add_contact", "remove_contact"), events("AUTH_FAILED", 2).map { it.detail }.toSet())
    }
}

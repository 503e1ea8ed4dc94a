/*
 * Runs the main screen: after an onboarding check it wires the buttons, takes its state from
 * MainViewModel and puts changes behind the device's screen-lock confirmation. confirmThen stores
 * a success action and a failure action in two fields and launches the confirmation. The
 * confirmLauncher callback picks one of them by result code and clears both. A picked contact goes
 * through onContactPicked, which merges numbers that normalize alike, and then addContact, which
 * appends the chosen number to the comma-joined list. The alarm-state receiver is registered only
 * between onStart and onStop.
 */
package com.smartfind.app

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.tasks.TaskRunnable
import app.ui.ActivityStateProvider
import app.ui.ContactAction
import app.ui.ContactNumberChoice
import app.ui.DialogConfirmListener
import app.ui.MainActivityInitCoroutine
import app.ui.MainViewModel
import app.ui.PermissionAction
import app.ui.SimStatus
import app.ui.TestAlarmClickListener
import com.smartfind.app.service.AlarmService
import dialog.MaterialDialogBuilder
import kotlinx.coroutines.launch

/** The main screen: keyword, service switch, trusted contacts, test alarm and the way to the audit log. */
class MainActivity : ComponentActivity() {
    /**
     * Created lazily on first access. ActivityStateProvider kinds 0, 1 and 2 supply the store, the
     * factory and the creation extras.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ActivityStateProvider(this, 0) as () -> ViewModelStore,
        ActivityStateProvider(this, 1) as () -> ViewModelProvider.Factory,
        ActivityStateProvider(this, 2) as () -> CreationExtras
    )

    lateinit var keywordInput: EditText
    lateinit var serviceToggle: Switch
    lateinit var serviceStatusText: TextView
    lateinit var stopAlarmButton: View
    lateinit var alarmActiveIndicator: View
    lateinit var lastCheckText: TextView
    lateinit var numbersContainer: LinearLayout

    /**
     * The launchers are registered as property initializers because registerForActivityResult must
     * run before the activity is started.
     */
    @JvmField
    val pickContactLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        if (uri != null) onContactPicked(uri)
    }

    /**
     * A denied permission ends the flow silently; only a grant opens the contact picker.
     */
    @JvmField
    val contactsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) pickContactLauncher.launch(null)
    }

    /**
     * Only one confirmation is held at a time: a second confirmThen call before the result arrives
     * replaces this pair.
     */
    private var onConfirmed: (() -> Any?)? = null
    private var onNotConfirmed: (() -> Any?)? = null
    private val confirmLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val action = if (result.resultCode == RESULT_OK) onConfirmed else onNotConfirmed
        // Both fields are cleared before the action runs, so an action that calls confirmThen
        // again keeps its new pair.
        onConfirmed = null
        onNotConfirmed = null
        action?.invoke()
    }

    private val alarmStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = viewModel.refreshState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check comes before setContentView and returns at once, so on this path none of the
        // lateinit views are ever set.
        if (!viewModel.repository.prefs.getBoolean(ONBOARDING_COMPLETE, false)) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        keywordInput = requireViewById(R.id.keywordInput)
        serviceToggle = requireViewById(R.id.serviceToggle)
        serviceStatusText = requireViewById(R.id.serviceStatusText)
        stopAlarmButton = requireViewById(R.id.stopAlarmButton)
        alarmActiveIndicator = requireViewById(R.id.alarmActiveIndicator)
        lastCheckText = requireViewById(R.id.lastCheckText)
        numbersContainer = requireViewById(R.id.numbersContainer)
        requireViewById<View>(R.id.saveKeywordButton).setOnClickListener {
            // The stored keyword is read now, before the confirmation, and handed to the failure
            // action.
            val saved = viewModel.uiState.value.triggerKeyword
            confirmThen(ContactAction(this, keywordInput.text.toString(), 0), ContactAction(this, saved, 1))
        }
        requireViewById<View>(R.id.addNumberButton).setOnClickListener {
            confirmThen(PermissionAction(this, 0), PermissionAction(this, 1))
        }
        requireViewById<View>(R.id.testAlarmButton).setOnClickListener { showTestAlarmDialog() }
        stopAlarmButton.setOnClickListener { stopService(Intent(this, AlarmService::class.java)) }
        requireViewById<View>(R.id.auditLogButton).setOnClickListener {
            startActivity(Intent(this, AuditLogActivity::class.java))
        }
        lifecycleScope.launch { MainActivityInitCoroutine(this@MainActivity)() }
        // A NO_SIM result still takes the TaskRunnable 7 path, which runs synchronously on the
        // main thread here.
        if (checkSimStatus() == SimStatus.NO_TELEPHONY_HARDWARE) showNoTelephonyDialog() else TaskRunnable(7, this).run()
    }

    override fun onStart() {
        super.onStart()
        // Not exported, so other apps cannot send to it. Refreshing after registering picks up
        // changes made while the screen was stopped.
        ContextCompat.registerReceiver(this, alarmStateReceiver, IntentFilter(AlarmService.ACTION_STATE), ContextCompat.RECEIVER_NOT_EXPORTED)
        viewModel.refreshState()
    }

    override fun onStop() {
        // Unregistered here to pair with the registration in onStart.
        unregisterReceiver(alarmStateReceiver)
        super.onStop()
    }

    fun updateServiceStatus(enabled: Boolean) {
        serviceStatusText.setText(if (enabled) R.string.service_active else R.string.service_inactive)
    }

    /**
     * Runs [onSuccess] once the device's screen lock is confirmed and [onFailure] when it is not;
     * a device with no secure lock runs [onSuccess] at once.
     */
    fun confirmThen(onSuccess: () -> Any?, onFailure: () -> Any?) {
        val intent = getSystemService(KeyguardManager::class.java)!!
            .createConfirmDeviceCredentialIntent(getString(R.string.app_name), getString(R.string.confirm_change))
        // Returning before the fields are set leaves no actions waiting for a result that will not
        // come.
        if (intent == null) {
            onSuccess()
            return
        }
        onConfirmed = onSuccess
        onNotConfirmed = onFailure
        confirmLauncher.launch(intent)
    }

    /**
     * The hardware check comes first. Among SIM states only SIM_STATE_ABSENT maps to NO_SIM, so a
     * locked or unknown SIM gives OK.
     */
    private fun checkSimStatus(): SimStatus = when {
        !packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) -> SimStatus.NO_TELEPHONY_HARDWARE
        getSystemService(TelephonyManager::class.java)!!.simState == TelephonyManager.SIM_STATE_ABSENT -> SimStatus.NO_SIM
        else -> SimStatus.OK
    }

    private fun showNoTelephonyDialog() {
        val builder = MaterialDialogBuilder(this)
        builder.params.title = getString(R.string.no_telephony_title)
        builder.params.message = getString(R.string.no_telephony_msg)
        // Not cancelable, so the close button is the only way out.
        builder.params.cancelable = false
        builder.params.positiveButtonText = getString(R.string.close_app)
        builder.params.positiveButtonListener = DialogConfirmListener(this, 0)
        builder.show()
    }

    private fun showTestAlarmDialog() {
        val builder = MaterialDialogBuilder(this)
        builder.params.title = getString(R.string.test_alarm_title)
        builder.params.message = getString(R.string.test_alarm_msg)
        builder.params.positiveButtonText = getString(R.string.test_button)
        builder.setNegativeButton(getString(R.string.cancel_button), null)
        val dialog = builder.show()
        // Set on the button after show(), because the dialog's buttons exist only once it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(TestAlarmClickListener(dialog, this))
    }

    /** Stores the picked contact's number and name; a contact with several numbers asks which. */
    private fun onContactPicked(uri: Uri) {
        // Both stay null when the query returns no cursor or no row.
        var id: String? = null
        var name: String? = null
        contentResolver.query(uri, arrayOf(Contacts._ID, Contacts.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) {
                id = it.getString(0)
                name = it.getString(1)
            }
        }
        // Keyed by normalized number: shown keeps the first raw form in first-seen order, and
        // labels gathers the label of every row with that key.
        val shown = LinkedHashMap<String, String>()
        val labels = HashMap<String, MutableList<String>>()
        contentResolver.query(
            Phone.CONTENT_URI, arrayOf(Phone.NUMBER, Phone.NORMALIZED_NUMBER, Phone.TYPE, Phone.LABEL),
            "${Phone.CONTACT_ID} = ?", arrayOf(id), null
        )?.use {
            while (it.moveToNext()) {
                val number = it.getString(0) ?: continue
                // Without a stored normalized form, only digits and '+' are kept, so "+1 (555)
                // 010-0199" becomes "+15550100199".
                val normalized = it.getString(1) ?: number.filter { c -> c.isDigit() || c == '+' }
                shown.putIfAbsent(normalized, number)
                labels.getOrPut(normalized) { ArrayList() }
                    .add(Phone.getTypeLabel(resources, it.getInt(2), it.getString(3)).toString())
            }
        }
        // Both maps are filled in the same loop, so every key of shown has a labels entry.
        val choices = shown.map { (normalized, number) -> ContactNumberChoice(number, normalized, labels[normalized]!!) }
        // A contact with "555 0100" as Mobile and "5550100" as Work, where both rows share one
        // normalized number, yields one choice and is added without a dialog.
        when (choices.size) {
            0 -> Toast.makeText(this, R.string.no_number, Toast.LENGTH_SHORT).show()
            1 -> addContact(name, choices[0])
            else -> AlertDialog.Builder(this)
                .setTitle(R.string.choose_number_title)
                .setItems(choices.map { "${it.displayNumber} (${it.labels.joinToString()})" }.toTypedArray()) { _, which ->
                    addContact(name, choices[which])
                }
                .show()
        }
    }

    private fun addContact(name: String?, choice: ContactNumberChoice) {
        val repository = viewModel.repository
        // Set plus keeps the stored order and adds the new number last. A number already present
        // changes nothing: "a,b" plus "b" stays "a,b".
        val numbers = repository.getPhoneNumbers() + choice.normalizedNumber
        repository.prefs.edit().putString("phone_numbers", numbers.joinToString(",")).apply()
        // Without a found name the names map is left as it is; with one, the new name replaces any
        // name stored for that number.
        if (name != null) repository.saveContactNames(repository.getContactNames() + (choice.normalizedNumber to name))
        // Adding a number also counts as confirming the list, so the last-check time moves to now.
        repository.setLastCheckTimestamp(System.currentTimeMillis())
        viewModel.refreshState()
    }

    companion object {
        /**
         * OnboardingActivity.continueOnboarding writes this same key.
         */
        const val ONBOARDING_COMPLETE = "onboarding_complete"
    }
}

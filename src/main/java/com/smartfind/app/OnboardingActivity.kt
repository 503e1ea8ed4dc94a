/*
 * Shows one dialog on first start whose continue button is handled by DialogConfirmListener kind
 * 3. continueOnboarding stores the completed flag that MainActivity.onCreate checks and then opens
 * the main screen.
 */
package com.smartfind.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.ui.DialogConfirmListener
import app.ui.SettingsRepository
import dialog.MaterialDialogBuilder

/** Shown on the first start: explains the app, then goes on to the main screen. */
class OnboardingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = MaterialDialogBuilder(this)
        builder.params.title = getString(R.string.onboarding_title)
        builder.params.message = getString(R.string.onboarding_msg)
        // Not cancelable, so back or an outside tap cannot dismiss it.
        builder.params.cancelable = false
        builder.params.positiveButtonText = getString(R.string.continue_button)
        builder.params.positiveButtonListener = DialogConfirmListener(this, 3)
        builder.show()
    }

    fun continueOnboarding() {
        // apply() updates the in-memory preferences at once, so the MainActivity started next
        // already reads the flag as true.
        SettingsRepository(application).prefs.edit().putBoolean(MainActivity.ONBOARDING_COMPLETE, true).apply()
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing means back from the main screen does not return here.
        finish()
    }
}

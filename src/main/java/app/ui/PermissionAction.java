/*
 * Runs one of four actions for the main activity, chosen by the action code given at construction.
 * Code 0 opens the contact picker when contacts may already be read, and otherwise requests
 * READ_CONTACTS. Code 2 turns the service switch back off and logs a failed authentication for
 * enabling the service. Code 1 and every other code only log a failed authentication, for adding
 * or removing a contact.
 */
package app.ui;

import android.widget.CompoundButton;

import com.smartfind.app.MainActivity;

import app.audit.AuditLogger;
import app.toggle.ServiceToggleListener;
import kotlin.jvm.functions.Function0;

import android.widget.Switch;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionAction implements Function0 {

    public final int action;
    public final MainActivity activity;

    public PermissionAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int action = this.action;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                int permissionState = ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_CONTACTS");
                // 0 is PackageManager.PERMISSION_GRANTED; any other result launches the permission
                // request instead of the picker.
                if (permissionState == 0) {
                    mainActivity.pickContactLauncher.launch(null);
                    return unit;
                }
                mainActivity.contactsPermissionLauncher.launch("android.permission.READ_CONTACTS");
                return unit;
            case 1:
                AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "add_contact", 8);
                return unit;
            case 2:
                // Reset the switch without triggering its listener, then reattach the listener.
                CompoundButton compoundButton = mainActivity.serviceToggle;
                if (compoundButton == null) {
                    // If serviceToggle was never assigned, the helper throws here, before the
                    // switch is changed at all.
                    Intrinsics.throwUninitializedPropertyAccessException("serviceToggle");
                    throw null;
                }
                compoundButton.setOnCheckedChangeListener(null);
                Switch switchView = mainActivity.serviceToggle;
                if (switchView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceToggle");
                    throw null;
                }
                switchView.setChecked(false);
                CompoundButton compoundButton2 = mainActivity.serviceToggle;
                if (compoundButton2 != null) {
                    // A new ServiceToggleListener with mode 1 replaces the listener that was
                    // detached, and the audit event is logged only after the switch has been
                    // reset.
                    compoundButton2.setOnCheckedChangeListener(new ServiceToggleListener(mainActivity, 1));
                    AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "service_enable", 8);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("serviceToggle");
                throw null;
            default:
                // Every code not handled above lands here, including negative ones.
                AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "remove_contact", 8);
                return unit;
        }
    }
}

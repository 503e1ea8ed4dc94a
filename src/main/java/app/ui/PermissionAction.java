package app.ui;

import android.widget.CompoundButton;

import com.smartfind.app.MainActivity;

import app.audit.AuditLogger;
import app.listeners.ServiceToggleListener;
import app.util.functions.Function0;

import m.u2_2;

/**
 * Action 0 opens the contact picker, or first asks for READ_CONTACTS. Action 2 switches the
 * service toggle back off. Action 1 and any other value only write an AUTH_FAILED audit entry.
 */
public final class PermissionAction implements Function0 {

    public final int action;
    public final MainActivity activity;

    public PermissionAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        g4.k_2 unit = g4.k_2.a;
        int action = this.action;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                int permissionState = k1.a0_2.e(mainActivity, "android.permission.READ_CONTACTS");
                // A result of 0 goes straight to the picker. Any other value launches the
                // READ_CONTACTS request instead.
                if (permissionState == 0) {
                    mainActivity.pickContactLauncher.j0(null);
                    return unit;
                }
                mainActivity.contactsPermissionLauncher.j0("android.permission.READ_CONTACTS");
                return unit;
            case 1:
                AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "add_contact", 8);
                return unit;
            case 2:
                // Reset the switch without triggering its listener, then reattach the listener.
                CompoundButton compoundButton = mainActivity.serviceToggle;
                if (compoundButton == null) {
                    u4.h.g("serviceToggle");
                    throw null;
                }
                compoundButton.setOnCheckedChangeListener(null);
                u2_2 switchView = mainActivity.serviceToggle;
                if (switchView == null) {
                    u4.h.g("serviceToggle");
                    throw null;
                }
                // No listener is attached here, so unchecking is not handled as a user toggle.
                switchView.setChecked(false);
                CompoundButton compoundButton2 = mainActivity.serviceToggle;
                if (compoundButton2 != null) {
                    // A fresh listener is attached, so later user toggles are handled again. If
                    // the field is null, the method throws and the audit entry is skipped.
                    compoundButton2.setOnCheckedChangeListener(new ServiceToggleListener(mainActivity, 1));
                    AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "service_enable", 8);
                    return unit;
                }
                u4.h.g("serviceToggle");
                throw null;
            default:
                AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "remove_contact", 8);
                return unit;
        }
    }
}

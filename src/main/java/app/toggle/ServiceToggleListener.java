package app.toggle;

import android.widget.CompoundButton;

import com.smartfind.app.MainActivity;

import app.audit.AuditLogger;
import app.ui.PermissionAction;
import app.util.functions.Task;

import kotlin.Unit;

/**
 * The main screen's service switch. Switching on is stored once the screen lock is confirmed
 * (PermissionAction 2 puts the switch back off when it is not); switching off is stored at once.
 */
public final class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int kind;

    public ServiceToggleListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Task store = () -> {
            activity.getViewModel().repository.prefs.edit().putBoolean("service_enabled", isChecked).apply();
            AuditLogger.logSettingChanged(activity, "service_enabled", isChecked ? "on" : "off");
            activity.getViewModel().refreshState();
            return Unit.INSTANCE;
        };
        if (isChecked) {
            activity.confirmThen(store, new PermissionAction(activity, 2));
        } else {
            store.invoke();
        }
    }
}

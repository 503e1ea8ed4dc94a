/*
 * Serves two roles that depend on what host holds. As a flow collector, host is a MainActivity,
 * and emit copies each UiState into that activity's views, including the toggle, the alarm views,
 * the last-check label and one row per phone number. As a SQLite driver, host is a
 * SupportSQLiteOpenHelper, and open checks the requested file name against the helper's configured
 * name before it returns a connection. Each instance can therefore support only the method that
 * matches the host it was given.
 */
package app.sql.driver;

import app.toggle.ServiceToggleListener;
import app.ui.PhoneNumber;
import app.ui.RemoveContactClickListener;
import app.ui.UiState;
import app.util.Strings;

import kotlin.text.StringsKt;

import com.smartfind.app.MainActivity;
import com.smartfind.app.R;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import android.widget.Switch;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.driver.SupportSQLiteConnection;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import kotlinx.coroutines.flow.FlowCollector;

public final class ServiceStateBinder implements SQLiteDriver, FlowCollector {
    public static ServiceStateBinder instance;
    /**
     * Cast to MainActivity in emit and to SupportSQLiteOpenHelper in open, so a host of the other
     * type raises ClassCastException.
     */
    public Object host;

    public ServiceStateBinder(Object host) {
        this.host = host;
    }

    @Override
    public Object emit(Object o, Continuation continuation) {
        UiState uiState = (UiState) o;
        MainActivity activity = (MainActivity) this.host;

        android.widget.TextView editText = activity.keywordInput;

        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keywordInput");
            throw null;
        }

        // Only these four values come from the emitted state; the phone list further down is read
        // from the view model's current value instead.
        final String triggerKeyword = uiState.triggerKeyword;
        final long lastCheckTimestamp = uiState.lastCheckTimestamp;
        final boolean isServiceEnabled = uiState.isServiceEnabled;
        final boolean isAlarmActive = uiState.isAlarmActive;

        editText.setText(triggerKeyword);
        android.widget.CompoundButton compoundButton = activity.serviceToggle;
        if (compoundButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceToggle");
            throw null;
        }
        // Detach the listener so that setting the checked state does not trigger it.
        compoundButton.setOnCheckedChangeListener(null);
        Switch compoundButton2 = activity.serviceToggle;
        if (compoundButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceToggle");
            throw null;
        }
        compoundButton2.setChecked(isServiceEnabled);
        android.widget.CompoundButton compoundButton3 = activity.serviceToggle;
        if (compoundButton3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceToggle");
            throw null;
        }
        // The listener is attached again only after setChecked, so the programmatic change above
        // never reaches it.
        compoundButton3.setOnCheckedChangeListener(new ServiceToggleListener(activity, 1));
        // This runs after the switch is updated so the status text agrees with the switch state.
        activity.updateServiceStatus(isServiceEnabled);
        android.view.View view = activity.stopAlarmButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stopAlarmButton");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so with no active alarm these views take up no
        // layout space.
        view.setVisibility(isAlarmActive ? 0 : 8);
        android.view.View view2 = activity.alarmActiveIndicator;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmActiveIndicator");
            throw null;
        }
        view2.setVisibility(isAlarmActive ? 0 : 8);
        // While an alarm is active, the activity can show over the lock screen and turn the
        // display on; both are cleared again once the alarm ends.
        activity.setShowWhenLocked(isAlarmActive);
        activity.setTurnScreenOn(isAlarmActive);
        // A timestamp of 0 or less means no check has run, so the default label is shown. A
        // positive value is epoch milliseconds and is formatted as 24-hour HH:mm:ss in the device
        // locale.
        if (lastCheckTimestamp > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            android.widget.TextView textView = activity.lastCheckText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lastCheckText");
                throw null;
            }
            textView.setText(activity.getString(R.string.last_check_label, simpleDateFormat.format(new Date(lastCheckTimestamp))));
        } else {
            android.widget.TextView textView2 = activity.lastCheckText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lastCheckText");
                throw null;
            }
            textView2.setText(activity.getString(R.string.last_check_default));
        }
        android.widget.LinearLayout linearLayout = activity.numbersContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numbersContainer");
            throw null;
        }
        // The rows are rebuilt from scratch on every emission, so clearing them first stops
        // duplicates from piling up.
        linearLayout.removeAllViews();
        List list = ((UiState) activity.getViewModel().uiState.getValue()).phoneNumbers;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            final PhoneNumber next = (PhoneNumber) it.next();
            final String str = next.number;
            final String str2 = next.name;
            android.view.LayoutInflater layoutInflaterFrom = android.view.LayoutInflater.from(activity);
            android.widget.LinearLayout linearLayout2 = activity.numbersContainer;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numbersContainer");
                throw null;
            }
            // Passing false for attachToRoot lets the row take the container's layout params
            // without being attached yet; it is added explicitly at the end of the loop.
            final android.view.View viewInflate = layoutInflaterFrom.inflate(R.layout.item_phone_number, (android.view.ViewGroup) linearLayout2, false);
            android.widget.TextView textView3 = (android.widget.TextView) viewInflate.findViewById(R.id.contactNameText);
            android.widget.TextView textView4 = (android.widget.TextView) viewInflate.findViewById(R.id.phoneNumberText);
            android.widget.ImageButton imageButton = (android.widget.ImageButton) viewInflate.findViewById(R.id.removeNumberButton);
            String displayName;
            // A null name shows the unknown-contact text, but the remove listener still gets the
            // original null name.
            if (str2 != null) {
                displayName = str2;
            } else {
                displayName = activity.getString(R.string.unknown_contact);
                Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
            }
            textView3.setText(displayName);
            textView4.setText(str);
            imageButton.setOnClickListener(new RemoveContactClickListener(str2, str, activity));
            android.widget.LinearLayout linearLayout3 = activity.numbersContainer;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numbersContainer");
                throw null;
            }
            linearLayout3.addView(viewInflate);
        }
        return Unit.INSTANCE;
    }

    @Override
    public SQLiteConnection open(String name) {
        Intrinsics.checkNotNullParameter(name, "fileName");
        SupportSQLiteOpenHelper databaseHelper = (SupportSQLiteOpenHelper) this.host;
        String databaseName = databaseHelper.getDatabaseName();
        // A null helper name means the helper is configured for an in-memory database, so only
        // ":memory:" is accepted.
        if (databaseName == null) {
            if (!name.equals(":memory:")) {
                throw new IllegalArgumentException(Strings.concat("This driver is configured to open an in-memory database but a file-based named '", name, "' was requested.").toString());
            }
        } else if (!databaseName.equals(name) && !StringsKt.substringAfterLast(databaseName, '/', databaseName).equals(StringsKt.substringAfterLast(name, '/', name))) {
            throw new IllegalArgumentException(("This driver is configured to open a database named '" + databaseHelper.getDatabaseName() + "' but '" + name + "' was requested.").toString());
        }
        return new SupportSQLiteConnection(databaseHelper.getWritableDatabase());
    }

    @Override
    public boolean hasConnectionPool() {
        // Returns true for any host.
        return true;
    }

    /**
     * The placeholder host cannot be cast to either type that emit and open expect.
     */
    public ServiceStateBinder() {
        this.host = new Object();
    }

    /**
     * The host stays null here, so it must be assigned before emit or open is called.
     */
    public ServiceStateBinder(int i) {
    }
}

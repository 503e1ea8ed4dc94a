package app.sql.driver;

import app.toggle.ServiceToggleListener;
import app.ui.PhoneNumber;
import app.ui.RemoveContactClickListener;
import app.ui.UiState;
import app.util.Strings;

import b5.d;

import com.smartfind.app.MainActivity;
import com.smartfind.app.R;

import g4.k_2;

import k4.c_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import m.u2_2;

import u4.h;

import y2.e_2;

/**
 * Binds state in two unrelated roles. host is cast to MainActivity in a and to r1.b_2 in b, so
 * each instance serves only the role matching what host holds.
 */
public final class ServiceStateBinder implements q1.b_2, f5.a_2 {
    public static ServiceStateBinder instance;
    public Object host;

    public ServiceStateBinder(Object host) {
        this.host = host;
    }

    @Override
    public Object a(Object o, c_2 continuation) {
        UiState uiState = (UiState) o;
        MainActivity activity = (MainActivity) this.host;

        android.widget.TextView editText = activity.keywordInput;

        // Each view field is checked before use, and a null one ends the method with an exception,
        // so a must run only after the activity has assigned its views.
        if (editText == null) {
            h.g("keywordInput");
            throw null;
        }

        final String triggerKeyword = uiState.triggerKeyword;
        final long lastCheckTimestamp = uiState.lastCheckTimestamp;
        final boolean isServiceEnabled = uiState.isServiceEnabled;
        final boolean isAlarmActive = uiState.isAlarmActive;

        editText.setText(triggerKeyword);
        android.widget.CompoundButton compoundButton = activity.serviceToggle;
        if (compoundButton == null) {
            h.g("serviceToggle");
            throw null;
        }
        // Detach the listener so that setting the checked state does not trigger it.
        compoundButton.setOnCheckedChangeListener(null);
        u2_2 compoundButton2 = activity.serviceToggle;
        if (compoundButton2 == null) {
            h.g("serviceToggle");
            throw null;
        }
        compoundButton2.setChecked(isServiceEnabled);
        android.widget.CompoundButton compoundButton3 = activity.serviceToggle;
        if (compoundButton3 == null) {
            h.g("serviceToggle");
            throw null;
        }
        // Reattached only after setChecked, so a programmatic state change never reaches the
        // listener but later user taps do.
        compoundButton3.setOnCheckedChangeListener(new ServiceToggleListener(activity, 1));
        activity.updateServiceStatus(isServiceEnabled);
        android.view.View view = activity.stopAlarmButton;
        if (view == null) {
            h.g("stopAlarmButton");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden button takes no layout space.
        view.setVisibility(isAlarmActive ? 0 : 8);
        android.view.View view2 = activity.alarmActiveIndicator;
        if (view2 == null) {
            h.g("alarmActiveIndicator");
            throw null;
        }
        view2.setVisibility(isAlarmActive ? 0 : 8);
        // Lock-screen display and screen wake follow the alarm, so passing false clears them once
        // it stops.
        activity.setShowWhenLocked(isAlarmActive);
        activity.setTurnScreenOn(isAlarmActive);
        // A timestamp of zero or less means no check has happened and shows the default label.
        // Otherwise 24-hour time is shown, for example 14:05:09.
        if (lastCheckTimestamp > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            android.widget.TextView textView = activity.lastCheckText;
            if (textView == null) {
                h.g("lastCheckText");
                throw null;
            }
            textView.setText(activity.getString(R.string.last_check_label, simpleDateFormat.format(new Date(lastCheckTimestamp))));
        } else {
            android.widget.TextView textView2 = activity.lastCheckText;
            if (textView2 == null) {
                h.g("lastCheckText");
                throw null;
            }
            textView2.setText(activity.getString(R.string.last_check_default));
        }
        android.widget.LinearLayout linearLayout = activity.numbersContainer;
        if (linearLayout == null) {
            h.g("numbersContainer");
            throw null;
        }
        // Rows are rebuilt from scratch on every state, so old rows must go first or each update
        // would duplicate them.
        linearLayout.removeAllViews();
        List list = ((UiState) activity.getViewModel().uiState.a.d()).phoneNumbers;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            final PhoneNumber next = (PhoneNumber) it.next();
            final String str = next.number;
            final String str2 = next.name;
            android.view.LayoutInflater layoutInflaterFrom = android.view.LayoutInflater.from(activity);
            android.widget.LinearLayout linearLayout2 = activity.numbersContainer;
            if (linearLayout2 == null) {
                h.g("numbersContainer");
                throw null;
            }
            // Inflated with the container for layout params but not attached, so the addView below
            // attaches each row exactly once.
            final android.view.View viewInflate = layoutInflaterFrom.inflate(R.layout.item_phone_number, (android.view.ViewGroup) linearLayout2, false);
            android.widget.TextView textView3 = (android.widget.TextView) viewInflate.findViewById(R.id.contactNameText);
            android.widget.TextView textView4 = (android.widget.TextView) viewInflate.findViewById(R.id.phoneNumberText);
            android.widget.ImageButton imageButton = (android.widget.ImageButton) viewInflate.findViewById(R.id.removeNumberButton);
            String displayName;
            // A missing name shows the unknown-contact label, but the remove listener still
            // receives the original null name.
            if (str2 != null) {
                displayName = str2;
            } else {
                displayName = activity.getString(R.string.unknown_contact);
                h.d("getString(...)", displayName);
            }
            textView3.setText(displayName);
            textView4.setText(str);
            imageButton.setOnClickListener(new RemoveContactClickListener(str2, str, activity));
            android.widget.LinearLayout linearLayout3 = activity.numbersContainer;
            if (linearLayout3 == null) {
                h.g("numbersContainer");
                throw null;
            }
            linearLayout3.addView(viewInflate);
        }
        return k_2.a;
    }

    @Override
    public q1.a_2 b(String name) {
        h.e("fileName", name);
        r1.b_2 databaseHelper = (r1.b_2) this.host;
        String databaseName = databaseHelper.getDatabaseName();
        // A null database name means in-memory, and only ":memory:" is accepted then.
        if (databaseName == null) {
            if (!name.equals(":memory:")) {
                throw new IllegalArgumentException(Strings.concat("This driver is configured to open an in-memory database but a file-based named '", name, "' was requested.").toString());
            }
        } else if (!databaseName.equals(name) && !d.x0(databaseName, '/').equals(d.x0(name, '/'))) {
            throw new IllegalArgumentException(("This driver is configured to open a database named '" + databaseHelper.getDatabaseName() + "' but '" + name + "' was requested.").toString());
        }
        // Every successful call returns a new DriverConnection.
        return new DriverConnection(databaseHelper.G());
    }

    @Override
    public boolean d() {
        return true;
    }

    public ServiceStateBinder() {
        this.host = new Object();
        // The Handler is bound to the main looper, so e_2 callbacks run on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper(), new e_2(this));
    }

    /**
     * host stays null here, so it must be assigned before a or b is called.
     */
    public ServiceStateBinder(int i) {
    }
}

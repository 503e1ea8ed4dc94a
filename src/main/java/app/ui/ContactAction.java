/*
 * Runs one of three actions on a string value, chosen by the action code given at construction.
 * Code 0 stores the value as the trigger keyword. Code 1 puts it back into the keyword input box
 * and logs a failed authentication. Any other code removes it as a saved contact number. The store
 * and remove paths write through the view model's settings repository, call refreshState
 * afterwards and record an audit event.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.smartfind.app.MainActivity;

import app.audit.AuditLogger;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContactAction implements Function0 {

    public final int action;
    public final MainActivity activity;
    public final String value;

    public ContactAction(MainActivity mainActivity, String number, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.value = number;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int action = this.action;
        String str = this.value;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                MainViewModel viewModel = mainActivity.getViewModel();
                // Trims and uppercases with the root locale, so the stored keyword doesn't depend
                // on the device language; " help " is stored as "HELP".
                String upperCase = StringsKt.trim(str).toString().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                SettingsRepository repository = viewModel.repository;
                // getClass() here only forces a NullPointerException if the repository is null.
                repository.getClass();
                repository.prefs.edit().putString("trigger_keyword", upperCase).apply();
                viewModel.refreshState();
                AuditLogger.insertEvent(mainActivity, "KEYWORD_CHANGED", "keyword_changed", 8);
                return unit;
            case 1:
                TextView textView = mainActivity.keywordInput;
                if (textView != null) {
                    textView.setText(str);
                    AuditLogger.insertEvent(mainActivity, "AUTH_FAILED", "keyword_change", 8);
                    return unit;
                }
                // Reached only when the keyword input was never assigned; the helper throws, so
                // the throw null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("keywordInput");
                throw null;
            default:
                MainViewModel model = mainActivity.getViewModel();
                SettingsRepository settings = model.repository;
                settings.getClass();
                // Drop the number and its stored name; the service is switched off once no number is left.
                Set numbers = settings.getPhoneNumbers();
                // The removal works on a LinkedHashSet copy, so the remaining numbers keep their
                // stored order and the repository's own set object is not modified.
                Set remaining = new LinkedHashSet<>(numbers);
                // The number is trimmed before matching, so " 555 " removes a stored "555"; a
                // number that is not stored leaves the set as it was, and that set is still
                // written back.
                remaining.remove(StringsKt.trim(str).toString());
                SharedPreferences prefs = settings.prefs;
                // Saves the rest as one comma-joined string, e.g. {"555", "777"} becomes
                // "555,777"; a limit of -1 means no truncation, so the "..." marker is never
                // added.
                prefs.edit().putString("phone_numbers", CollectionsKt.joinToString(remaining, ",", "", "", -1, "...", null)).apply();
                String trimmed = StringsKt.trim(str).toString();
                Map names = settings.getContactNames();
                LinkedHashMap remainingNames = new LinkedHashMap<>(names);
                remainingNames.remove(StringsKt.trim(trimmed).toString());
                settings.saveContactNames(remainingNames);
                if (settings.getPhoneNumbers().isEmpty()) {
                    prefs.edit().putBoolean("service_enabled", false).apply();
                }
                model.refreshState();
                // The audit detail is the masked number, not the raw one.
                AuditLogger.insertEvent(mainActivity, "CONTACT_REMOVED", AuditLogger.maskNumber(str), 8);
                return unit;
        }
    }
}

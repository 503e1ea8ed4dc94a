/*
 * Handles a dialog button press for a host activity, chosen by the action code given at
 * construction. Code 0 finishes the activity together with those below it in its task. Codes 1 and
 * 2 record the current time as the last check time and schedule the next check, and code 1 also
 * shows a short toast. Any other code resumes onboarding.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.smartfind.app.MainActivity;
import com.smartfind.app.OnboardingActivity;
import com.smartfind.app.R;

import app.common.AtomicAccess;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ComponentActivity host;

    public DialogConfirmListener(ComponentActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        ComponentActivity host = this.host;
        // Codes 0 to 2 cast the host to MainActivity and all other codes to OnboardingActivity, so
        // a host of the other type throws ClassCastException.
        switch (action) {
            case 0:
                ((MainActivity) host).finishAffinity();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) host;
                // The timestamp, in epoch milliseconds, is stored before the next check is
                // scheduled.
                mainActivity.getViewModel().repository.setLastCheckTimestamp(System.currentTimeMillis());
                AtomicAccess.scheduleNextCheck(mainActivity);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.numbers_confirmed_toast), 0).show();
                break;
            case 2:
                MainActivity mainActivity2 = (MainActivity) host;
                mainActivity2.getViewModel().repository.setLastCheckTimestamp(System.currentTimeMillis());
                AtomicAccess.scheduleNextCheck(mainActivity2);
                break;
            default:
                ((OnboardingActivity) host).continueOnboarding();
                break;
        }
    }
}

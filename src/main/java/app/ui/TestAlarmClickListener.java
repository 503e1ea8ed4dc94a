/*
 * On click, closes the dialog it was given, then starts AlarmService as a foreground service with
 * the boolean extra is_test set to true.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.smartfind.app.MainActivity;
import com.smartfind.app.service.AlarmService;

public final class TestAlarmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public TestAlarmClickListener(AlertDialog dialog, MainActivity mainActivity) {
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity, AlarmService.class);
        // This extra is the only data the intent carries; the intent names AlarmService
        // explicitly.
        intent.putExtra("is_test", true);
        mainActivity.startForegroundService(intent);
    }
}

/*
 * On click, opens a confirmation dialog for removing one contact number. The contact is named by
 * its display name or, when that is null, by the number itself. The remove button gets a
 * ContactDialogListener built with mode 1 and the chosen name and number. The cancel button has no
 * listener, so pressing it only closes the dialog.
 */
package app.ui;

import android.view.View;

import com.smartfind.app.MainActivity;
import com.smartfind.app.R;

import appcompat.AlertParams;
import dialog.MaterialDialogBuilder;

public final class RemoveContactClickListener implements View.OnClickListener {

    public final String displayName;
    public final String number;
    public final MainActivity activity;

    public RemoveContactClickListener(String displayName, String number, MainActivity mainActivity) {
        this.displayName = displayName;
        this.number = number;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        String name = this.displayName;
        if (name == null) {
            name = this.number;
        }
        MainActivity mainActivity = this.activity;
        MaterialDialogBuilder builder = new MaterialDialogBuilder(mainActivity);
        String title = mainActivity.getString(R.string.remove_contact_title);
        AlertParams params = (AlertParams) builder.params;
        params.title = title;
        // The message takes the name, then the number; for a null name and "555" both arguments
        // are "555".
        params.message = mainActivity.getString(R.string.remove_contact_msg, name, this.number);
        ContactDialogListener listener = new ContactDialogListener(mainActivity, name, this.number, 1);
        String removeLabel = mainActivity.getString(R.string.remove_button);
        params.positiveButtonText = removeLabel;
        params.positiveButtonListener = listener;
        builder.setNegativeButton(mainActivity.getString(R.string.cancel_button), null);
        builder.show();
    }
}

package app.ui;

import android.content.DialogInterface;

import com.smartfind.app.MainActivity;

/**
 * The remove button of the remove-contact dialog: once the screen lock is confirmed the number is
 * removed (ContactAction 2); a failed confirmation is logged (PermissionAction 3).
 */
public final class ContactDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String name;
    public final String number;
    public final int kind;

    public ContactDialogListener(MainActivity activity, String name, String number, int kind) {
        this.activity = activity;
        this.name = name;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmThen(new ContactAction(activity, number, 2), new PermissionAction(activity, 3));
    }
}

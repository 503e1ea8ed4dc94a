// Stand-in for an AppCompat AlertDialog.Builder: collects AlertParams and shows a framework AlertDialog.
package widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import appcompat.AlertParams;

public class DialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    /**
     * Copies only the title, message, cancelable flag and the two buttons into the dialog, unlike
     * AppCompat's builder, which applies every collected parameter.
     */
    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
        dialog.show();
        return dialog;
    }
}

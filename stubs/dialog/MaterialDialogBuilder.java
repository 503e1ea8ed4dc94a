// Stand-in for Material Components' MaterialAlertDialogBuilder: a DialogBuilder (no Material theming here).
package dialog;

import android.content.Context;

import widget.DialogBuilder;

public class MaterialDialogBuilder extends DialogBuilder {
    public MaterialDialogBuilder(Context context) {
        super(context);
    }
}

// Stand-in for material's MaterialButton (TaskRunnable case 4 runs its posted layout pass).
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

/** A framework Button. */
public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    /** Lays the button out again after its content changed. */
    public static void relayout(MaterialButton button) {
        button.requestLayout();
    }
}

// Stand-in for material's TextInputLayout (TaskRunnable's default kind lays out its input frame).
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** A vertical layout whose field {@code e} is the frame that holds the edit text. */
public class TextInputLayout extends LinearLayout {
    public final FrameLayout e;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        e = new FrameLayout(context);
        addView(e);
    }
}

// Stand-in for material's TextInputLayout (TaskRunnable's default kind lays out its input frame).
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** A vertical layout whose field {@code inputFrame} is the frame that holds the edit text. */
public class TextInputLayout extends LinearLayout {
    public final FrameLayout inputFrame;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inputFrame = new FrameLayout(context);
        addView(inputFrame);
    }
}

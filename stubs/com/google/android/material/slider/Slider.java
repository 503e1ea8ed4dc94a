// Stand-in for material's Slider (TaskRunnable case 13 clears its active thumb).
package com.google.android.material.slider;

import android.content.Context;
import android.view.View;

/** A slider view; the active thumb is the highlighted one, -1 for none. */
public class Slider extends View {
    private int activeThumbIndex = -1;

    public Slider(Context context) {
        super(context);
    }

    /** Sets the highlighted thumb; the view is activated while one is. */
    public void setActiveThumbIndex(int index) {
        activeThumbIndex = index;
        setActivated(activeThumbIndex != -1);
    }
}

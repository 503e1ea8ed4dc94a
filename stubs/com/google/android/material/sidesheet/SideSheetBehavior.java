// Stand-in for material's SideSheetBehavior (members under the served jar's short names).
package com.google.android.material.sidesheet;

import support.DragHelper;

/** The side sheet's state and the drag helper that settles it. */
public class SideSheetBehavior {
    /** The drag helper; null while the sheet has none. */
    public DragHelper i;
    /** The sheet's state (2 while settling). */
    public int h;

    /** Sets the sheet's state. */
    public void r(int state) {
        h = state;
    }
}

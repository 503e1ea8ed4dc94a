// Stand-in for material's SideSheetBehavior (the members that TaskRunnable case 10 reads and sets).
package com.google.android.material.sidesheet;

import support.DragHelper;

/** The side sheet's state and the drag helper that settles it. */
public class SideSheetBehavior {
    /** The drag helper; null while the sheet has none. */
    public DragHelper dragHelper;
    /** The sheet's state (2 while settling). */
    public int state;

    /** Sets the sheet's state. */
    public void setState(int state) {
        this.state = state;
    }
}

// Stand-in for material's side-sheet settle runnable state, run by TaskRunnable case 10.
package widget;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.tasks.TaskRunnable;

/** Posts the settle step (TaskRunnable 10) on the sheet's next animation frame until it settles. */
public final class SettleTracker {
    public final SideSheetBehavior behavior;
    private final View sheet;
    /** The state the sheet takes once settled. */
    public int targetState;
    public boolean settlePosted;

    public SettleTracker(SideSheetBehavior behavior, View sheet) {
        this.behavior = behavior;
        this.sheet = sheet;
    }

    /** Records the target and posts one settle step unless one is already pending. */
    public void settleTo(int state) {
        targetState = state;
        if (!settlePosted) {
            sheet.postOnAnimation(new TaskRunnable(10, this));
            settlePosted = true;
        }
    }
}

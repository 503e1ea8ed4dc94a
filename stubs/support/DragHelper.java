// Stand-in for androidx.customview's ViewDragHelper as the side sheet uses it.
package support;

import android.view.View;
import android.widget.OverScroller;

/** Slides one view horizontally to a final left edge, a step per call. */
public final class DragHelper {
    private final View view;
    private final OverScroller scroller;

    /** Starts the slide of {@code view} to {@code finalLeft}. */
    public DragHelper(View view, int finalLeft) {
        this.view = view;
        scroller = new OverScroller(view.getContext());
        scroller.startScroll(view.getLeft(), 0, finalLeft - view.getLeft(), 0);
    }

    /** Moves the view to where the slide is now; false once it has arrived. */
    public boolean continueSettling() {
        boolean moving = scroller.computeScrollOffset();
        view.offsetLeftAndRight(scroller.getCurrX() - view.getLeft());
        return moving && !scroller.isFinished();
    }
}

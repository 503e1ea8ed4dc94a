/*
 * Runs a submitted action just before the activity's next frame. It stops listening for draws once
 * the activity has reported fully drawn, or once ten seconds have passed since construction.
 * execute stores the action in pendingAction. While drawPending is set, execute forces a redraw so
 * onDraw runs the action; otherwise it posts the action to the next animation frame through
 * TaskRunnable kind 0. run removes this object as a draw listener, and onDraw posts it whenever it
 * clears drawPending.
 */
package app.tasks;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

import appcompat.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DrawDeferredExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final BaseActivity activity;
    public final long deadline;
    public boolean drawPending;
    public Runnable pendingAction;

    public DrawDeferredExecutor(BaseActivity activity) {
        this.activity = activity;
        // This is the deadline in uptime milliseconds. After it passes, an onDraw with no pending
        // action stops listening even if fully drawn was never reported.
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.pendingAction = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        if (this.drawPending) {
            // invalidate may only be called on the UI thread, so calls from other threads use
            // postInvalidate instead.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new TaskRunnable(0, this));
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
            this.pendingAction = null;
            FullyDrawnReporter reporter = (FullyDrawnReporter) this.activity.fullyDrawnReporter.getValue();
            boolean reported;
            synchronized (reporter.lock) {
                reported = reporter.reportedFullyDrawn;
            }
            if (reported) {
                this.drawPending = false;
                // Removing the listener is posted rather than done inline, because
                // ViewTreeObserver does not allow removing an OnDrawListener while it is
                // dispatching onDraw.
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.drawPending = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

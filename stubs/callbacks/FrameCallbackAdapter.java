// Stand-in for the frame callback that AnimationHandler posts to its Choreographer.
package callbacks;

import android.view.Choreographer;

/** Runs a task (TaskRunnable 9) on the next frame. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    private final Runnable task;

    public FrameCallbackAdapter(Runnable task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}

// Stand-in for the two-argument task that TaskRunnable case 3 posts around a relaunch.
package emoji;

import android.app.Application;

import recreate.LifecycleCheckCallbacks;

/**
 * Kind 2 tells the callbacks (first) which token (second) is being relaunched; kind 3
 * unregisters the callbacks (second) from the application (first).
 */
public final class PairedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((LifecycleCheckCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCheckCallbacks) second);
        }
    }
}

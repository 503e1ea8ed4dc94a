// Stand-in for the lifecycle callbacks that TaskRunnable case 3 registers around a relaunch.
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being relaunched: once its token is set (PairedTask kind 2), a pause of
 * that activity also stops it through ActivityThread, so the old instance gets its onStop.
 */
public final class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public Object token;

    public LifecycleCheckCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (paused != activity || token == null) {
            return;
        }
        try {
            Object activityThread = ActivityRecreator.mainThreadField.get(paused);
            if (ActivityRecreator.stopActivityMethod != null) {
                ActivityRecreator.stopActivityMethod.invoke(activityThread, token, false, "recreate");
            } else {
                ActivityRecreator.stopActivityCompatMethod.invoke(activityThread, token, false);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}

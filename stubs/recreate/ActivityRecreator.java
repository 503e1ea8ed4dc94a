// Stand-in for the activity-recreation helper whose reflective handles TaskRunnable case 3 reads.
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The main-thread Handler and the framework's hidden members used to relaunch an activity on
 * SDK 26 and 27; each handle is null where the running framework lacks it.
 */
public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Activity.mToken, the activity's window token. */
    public static final Field tokenField = field("mToken");
    /** Activity.mMainThread, its ActivityThread. */
    public static final Field mainThreadField = field("mMainThread");
    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method stopActivityMethod =
            method("performStopActivity", IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean), its older form. */
    public static final Method stopActivityCompatMethod =
            method("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, looked up only on SDK 26 and 27. */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private ActivityRecreator() {
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}

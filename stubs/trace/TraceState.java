// Stand-in for the trace helper's platform-level check that the emoji load reads around its sections.
package trace;

import android.os.Build;

/** The platform API level. */
public final class TraceState {
    public static final int level = Build.VERSION.SDK_INT;

    private TraceState() {
    }
}

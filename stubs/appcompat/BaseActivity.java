// Stand-in for the activity base class whose fullyDrawnReporter DrawDeferredExecutor reads
// (appcompat is not on the class path).
package appcompat;

import android.app.Activity;

import app.tasks.FullyDrawnReporter;
import kotlin.Lazy;
import kotlin.LazyKt;

/** An activity with a lazily made FullyDrawnReporter that reports through reportFullyDrawn(). */
public class BaseActivity extends Activity {
    public final Lazy<FullyDrawnReporter> fullyDrawnReporter =
            LazyKt.lazy(() -> new FullyDrawnReporter(this::reportFullyDrawn));
}

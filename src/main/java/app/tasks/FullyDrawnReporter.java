package app.tasks;

/**
 * Records, once, that the activity has drawn its full content, and then runs its report action
 * (such as Activity.reportFullyDrawn). lock guards reportedFullyDrawn.
 */
public final class FullyDrawnReporter {
    public final Object lock = new Object();
    public boolean reportedFullyDrawn;
    private final Runnable reportAction;

    public FullyDrawnReporter(Runnable reportAction) {
        this.reportAction = reportAction;
    }

    /** Marks full draw as reported; only the first call runs the report action. */
    public void fullyDrawnReported() {
        synchronized (lock) {
            if (reportedFullyDrawn) {
                return;
            }
            reportedFullyDrawn = true;
        }
        reportAction.run();
    }
}

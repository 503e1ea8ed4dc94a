package app.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Queues tasks and runs them in submission order from one TaskRunnable (kind 1) on its executor;
 * tasks submitted before that run starts join it instead of posting another.
 */
public final class PendingRunner {
    private final Executor executor;
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private boolean posted;

    public PendingRunner(Executor executor) {
        this.executor = executor;
    }

    public void submit(Runnable task) {
        synchronized (pending) {
            pending.add(task);
            if (posted) {
                return;
            }
            posted = true;
        }
        executor.execute(new TaskRunnable(1, this));
    }

    /** Runs every queued task, including those queued while it runs. */
    public static void runPending(PendingRunner runner) {
        while (true) {
            Runnable task;
            synchronized (runner.pending) {
                task = runner.pending.poll();
                if (task == null) {
                    runner.posted = false;
                    return;
                }
            }
            task.run();
        }
    }
}

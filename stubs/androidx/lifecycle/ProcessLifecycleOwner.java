// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, kept off the class
// path): the members that TaskRunnable case 2 reads and writes.
package androidx.lifecycle;

/**
 * The whole process's lifecycle: counters of started and resumed activities, and whether ON_PAUSE
 * and ON_STOP have gone out since the last activity left.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCounter;
    public int resumedCounter;
    /** True while no activity is resumed and ON_PAUSE has gone out (so from the start). */
    public boolean pauseSent = true;
    /** True while no activity is started and ON_STOP has gone out (so from the start). */
    public boolean stopSent = true;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}

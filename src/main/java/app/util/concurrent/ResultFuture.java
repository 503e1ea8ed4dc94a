package app.util.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.common.AtomicAccess;

/**
 * The state of a future (its listeners, value and waiters) and the one AtomicAccess helper that
 * changes it: field updaters where they can be made, else the lock-based helper.
 */
public class ResultFuture {
    public static final AtomicAccess ATOMIC_HELPER;

    static {
        AtomicAccess helper;
        try {
            helper = new AtomicReferenceHelper(
                    AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, Thread.class, "thread"),
                    AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, WaitNode.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(ResultFuture.class, WaitNode.class, "waiters"),
                    AtomicReferenceFieldUpdater.newUpdater(ResultFuture.class, ListenerEntry.class, "listeners"),
                    AtomicReferenceFieldUpdater.newUpdater(ResultFuture.class, Object.class, "value"));
        } catch (Throwable updatersRefused) {
            helper = new SynchronizedAtomicHelper();
        }
        ATOMIC_HELPER = helper;
    }

    public volatile ListenerEntry listeners;
    public volatile Object value;
    public volatile WaitNode waiters;
}

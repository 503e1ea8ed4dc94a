/*
 * Gives the same AtomicAccess operations as the field-updater version, using plain field access.
 * Each compare-and-set locks the future's monitor, compares the field by reference and writes only
 * on a match. setNext and setThread write the wait node's fields directly, without a lock.
 */
package app.util.concurrent;

import app.common.AtomicAccess;

public final class SynchronizedAtomicHelper extends AtomicAccess {
    @Override
    public final void setNext(WaitNode waiter, WaitNode next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(WaitNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casStatus(ResultFuture future, ListenerEntry expect) {
        // Locking on the future means the three compare-and-set methods exclude one another only
        // for the same future object.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = ListenerEntry.REMOVED;
            return true;
        }
    }

    @Override
    public final boolean casValue(ResultFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casTail(ResultFuture future, WaitNode expect, WaitNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}

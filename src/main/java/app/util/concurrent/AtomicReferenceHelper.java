/*
 * Implements the AtomicAccess operations through five reflective field updaters supplied by the
 * caller. Two of them set the thread and next link of a WaitNode, using lazySet, an ordered store
 * that other threads may see a little later. The other three back the compare-and-set methods on a
 * ResultFuture: casStatus, casValue and casTail. Each of these returns true when its own swap
 * succeeded, and false once the field holds anything other than the expected value.
 */
package app.util.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.common.AtomicAccess;

public final class AtomicReferenceHelper extends AtomicAccess {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater statusUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicReferenceHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater statusUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.statusUpdater = statusUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(WaitNode waiter, WaitNode next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(WaitNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    // Each compare-and-set below retries as long as the field still holds the expected value.
    @Override
    public final boolean casStatus(ResultFuture future, ListenerEntry expect) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.statusUpdater;
            // The new value is always ListenerEntry.REMOVED; callers only choose which current
            // value may be replaced.
            if (updater.compareAndSet(future, expect, ListenerEntry.REMOVED)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(ResultFuture future, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casTail(ResultFuture future, WaitNode expect, WaitNode update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.nodeUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }
}

package app.util.concurrent;

/**
 * One thread waiting on a ResultFuture, linked to the next waiter. Its fields are written through
 * the future's AtomicAccess helper.
 */
public final class WaitNode {
    public volatile Thread thread;
    public volatile WaitNode next;
}

package app.util.concurrent;

/**
 * An entry of a ResultFuture's listener list; REMOVED marks a list that has been taken away.
 */
public final class ListenerEntry {
    public static final ListenerEntry REMOVED = new ListenerEntry();
}

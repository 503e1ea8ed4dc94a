// Stand-in for the activity-result callback type that CallbackRunnable delivers to.
package result;

/** Receives the parsed result of a launched request. */
public interface ResultCallback {
    void onResult(Object result);
}

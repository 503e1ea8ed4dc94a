// Stand-in for the receiver that a DeliveryHandle hands CallbackRunnable's code and payload to.
package callbacks;

/** Takes a code and its payload. */
public interface DeliveryReceiver {
    void deliver(int code, Object payload);
}

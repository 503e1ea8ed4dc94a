// Stand-in for the handle through which CallbackRunnable's other kinds reach their receiver.
package callbacks;

/** Holds the receiver that posted deliveries go to. */
public final class DeliveryHandle {
    public final DeliveryReceiver receiver;

    public DeliveryHandle(DeliveryReceiver receiver) {
        this.receiver = receiver;
    }
}

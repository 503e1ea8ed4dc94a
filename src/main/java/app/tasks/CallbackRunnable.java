/*
 * Runs one of three deferred deliveries, chosen by kind. Kind 0 hands a synchronous contract
 * result to the callback registered for a request code. Kind 1 reports a failed IntentSender
 * launch as a canceled result. Any other kind forwards code and payload to a handle's receiver.
 * All four fields are fixed in the constructor and only read when the runnable is posted and run.
 */
package app.tasks;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.Serializable;

import callbacks.DeliveryHandle;
import result.CallbackAndContract;
import result.ResultCallback;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    /**
     * The argument order is code then kind, which differs from the field order, so callers must
     * not swap the two ints.
     */
    public CallbackRunnable(int code, int kind, Object target, Object payload) {
        this.kind = kind;
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
                Serializable result = (Serializable) ((ActivityResultContract.SynchronousResult) this.payload).getValue();
                int requestCode = this.code;
                // A request code with no key mapping is dropped, and the method returns without
                // delivering anything.
                String key = (String) registry.rcToKey.get(requestCode);
                if (key != null) {
                    CallbackAndContract entry = (CallbackAndContract) registry.keyToCallback.get(key);
                    ResultCallback callback = entry != null ? entry.callback : null;
                    if (callback != null) {
                        // The result is delivered only if the key was still marked as launched.
                        // Removing the mark makes a second delivery for the same key a no-op.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result);
                            return;
                        }
                        return;
                    } else {
                        // With no callback registered yet, the parsed result is kept under the key
                        // for later pickup. Any raw pending result for that key is discarded, so
                        // only the parsed form remains.
                        registry.pendingResults.remove(key);
                        registry.parsedPendingResults.put(key, result);
                        return;
                    }
                }
                return;
            case 1:
                ActivityResultRegistry failedRegistry = (ActivityResultRegistry) this.target;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.payload;
                int failedRequestCode = this.code;
                // The exception travels inside an Intent extra so whoever parses the result can
                // read it. Result code 0 is Activity.RESULT_CANCELED.
                Intent data = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException);
                failedRegistry.dispatchResult(failedRequestCode, 0, data);
                return;
            default:
                DeliveryHandle handle = (DeliveryHandle) this.target;
                handle.receiver.deliver(this.code, this.payload);
                return;
        }
    }
}

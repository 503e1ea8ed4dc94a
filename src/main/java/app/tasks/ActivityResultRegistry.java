package app.tasks;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;

import result.CallbackAndContract;

/**
 * Routes activity results by request code to the callback registered under that code's key.
 * A key's result is delivered once, and only after the key was launched; a result for a key
 * without a callback is kept until one is registered.
 */
public final class ActivityResultRegistry {
    public final HashMap<Integer, String> rcToKey = new HashMap<>();
    public final HashMap<String, CallbackAndContract> keyToCallback = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** Raw results (ActivityResult) that arrived with no callback for their key. */
    public final HashMap<String, ActivityResult> pendingResults = new HashMap<>();
    /** Results already parsed by their contract that arrived with no callback for their key. */
    public final HashMap<String, Object> parsedPendingResults = new HashMap<>();

    /**
     * Hands a result to the callback of requestCode's key, parsed by its contract. Returns false
     * when the request code is unknown.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackAndContract entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null) {
            if (launchedKeys.remove(key)) {
                entry.callback.onResult(entry.contract.parseResult(resultCode, data));
            }
        } else {
            parsedPendingResults.remove(key);
            pendingResults.put(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}

// Stand-in for the activity-result registry's entry that pairs a key's callback with its contract.
package result;

import androidx.activity.result.contract.ActivityResultContract;

/** A registered key's callback and the contract that parses its results. */
public final class CallbackAndContract {
    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackAndContract(ResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}

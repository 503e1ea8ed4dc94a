/*
 * Hands out one of the activity's view-model parts each time it is invoked. The index fixed at
 * construction picks the part: 0 gives the view-model store, 1 the default factory, and any other
 * value the default creation extras.
 */
package app.ui;

import com.smartfind.app.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityStateProvider extends Lambda implements Function0 {

    public final int index;
    public final MainActivity activity;

    public ActivityStateProvider(MainActivity mainActivity, int index) {
        // The 0 passed to Lambda is the function's arity, matching the no-argument invoke.
        super(0);
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.activity.getViewModelStore();
            case 1:
                return this.activity.getDefaultViewModelProviderFactory();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}

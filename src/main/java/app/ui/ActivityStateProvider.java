package app.ui;

import com.smartfind.app.MainActivity;

import app.util.functions.Function0;

/**
 * Supplier into MainActivity. Index 0, index 1 and any other index each call a different activity
 * method.
 */
public final class ActivityStateProvider extends u4.i implements Function0 {

    public final int index;
    public final MainActivity activity;

    public ActivityStateProvider(MainActivity mainActivity, int index) {
        super(0);
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.activity.d();
            case 1:
                return this.activity.f();
            default:
                return this.activity.e();
        }
    }
}

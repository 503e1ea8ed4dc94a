// Stand-in for dynamicanimation's duration-scale listener of the AnimationHandler (SDK 33+).
package animation;

import android.animation.ValueAnimator;

/** Copies each change of the system animator duration scale into its handler. */
public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    private final AnimationHandler handler;

    DurationScaleListener(AnimationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onChanged(float scale) {
        handler.durationScale = scale;
    }
}

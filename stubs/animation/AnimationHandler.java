// Stand-in for dynamicanimation's AnimationHandler, stepped by TaskRunnable case 9.
package animation;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

import app.tasks.TaskRunnable;
import collection.LookupMap;
import common.ObjectHolder;

/**
 * The running springs of one thread. Its frame task (TaskRunnable 9) steps them once per
 * Choreographer frame and posts itself again while any remain.
 */
public final class AnimationHandler {
    /** The frame task reaches its handler through this back reference. */
    public static final class Dispatcher {
        public final AnimationHandler owner;

        Dispatcher(AnimationHandler owner) {
            this.owner = owner;
        }
    }

    public final Dispatcher dispatcher = new Dispatcher(this);
    /** Running animations; a finished one leaves a null slot until listDirty compaction. */
    public final ArrayList<SpringAnimation> callbacks = new ArrayList<>();
    /** Uptime before which an animation is not stepped. */
    public final LookupMap<SpringAnimation, Long> delayedStartTimes = new LookupMap<>();
    public final ObjectHolder<Choreographer> choreographerHolder = new ObjectHolder<>();
    public final ObjectHolder<DurationScaleListener> scaleListenerHolder = new ObjectHolder<>();
    public final TaskRunnable frameRunnable = new TaskRunnable(9, this);
    /** The system animator duration scale, kept current by the scale listener. */
    public float durationScale = ValueAnimator.getDurationScale();
    public boolean listDirty;

    AnimationHandler() {
        choreographerHolder.value = Choreographer.getInstance();
        if (Build.VERSION.SDK_INT >= 33) {
            scaleListenerHolder.value = new DurationScaleListener(this);
            ValueAnimator.registerDurationScaleChangeListener(scaleListenerHolder.value);
        }
    }
}

// Stand-in for dynamicanimation's SpringAnimation, stepped by TaskRunnable case 9.
package animation;

import android.util.Property;

import java.util.ArrayList;

/** Animates one float property of a target object along a {@link SpringForce}. */
public final class SpringAnimation {
    private static final ThreadLocal<AnimationHandler> HANDLER = ThreadLocal.withInitial(AnimationHandler::new);

    private final Object target;
    private final Property property;
    public final SpringForce spring;
    public final ArrayList<Object> endListeners = new ArrayList<>();
    public float value;
    public float velocity;
    /** A final position to move to on the next frame; Float.MAX_VALUE when none is pending. */
    public float pendingPosition = Float.MAX_VALUE;
    /** Uptime of the last frame, 0 before the first one. */
    public long lastFrameTime;
    public boolean endRequested;
    public boolean running;

    /** Starts from the property's current value, at rest. */
    public <T> SpringAnimation(T target, Property<T, Float> property, SpringForce spring) {
        this.target = target;
        this.property = property;
        this.spring = spring;
        value = property.get(target);
    }

    /** The handler of the calling thread (it needs a Looper for its Choreographer). */
    public static AnimationHandler getAnimationHandler() {
        return HANDLER.get();
    }

    @SuppressWarnings("unchecked")
    public void setPropertyValue(float value) {
        property.set(target, value);
    }
}

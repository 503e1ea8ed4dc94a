// Stand-in for the one-slot holder that AnimationHandler keeps its Choreographer and scale listener in.
package common;

/** A mutable reference. */
public final class ObjectHolder<T> {
    public T value;
}

// Stand-in for dynamicanimation's mass state, the result of SpringForce.updateValues.
package physics;

/** Position and velocity (per second) of the animated value after one step. */
public final class MassState {
    public float value;
    public float velocity;
}

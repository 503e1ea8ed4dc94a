// Stand-in for dynamicanimation's SpringForce.
package animation;

import physics.MassState;

/** A damped spring of unit mass pulling toward finalPosition. */
public final class SpringForce {
    public double finalPosition;
    /** At rest when nearer than this (a pixel's 0.75) to finalPosition... */
    public final double valueThreshold = 0.75;
    /** ...and slower than this, in units per second. */
    public final double velocityThreshold = 0.75 * 62.5;
    private final double naturalFrequency;
    private final double dampingRatio;

    public SpringForce(float finalPosition, float stiffness, float dampingRatio) {
        this.finalPosition = finalPosition;
        this.naturalFrequency = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;
    }

    /** Solves x'' + 2ζωx' + ω²x = 0 for deltaT ms from the given value and velocity (per second). */
    public MassState updateValues(double value, double velocity, long deltaT) {
        double t = deltaT / 1000.0;
        double x0 = value - finalPosition;
        double w = naturalFrequency;
        double z = dampingRatio;
        double x;
        double v;
        if (z > 1) {
            // Over-damped: two real decaying exponentials.
            double root = w * Math.sqrt(z * z - 1);
            double r1 = -z * w + root;
            double r2 = -z * w - root;
            double b = (velocity - r1 * x0) / (r2 - r1);
            double a = x0 - b;
            x = a * Math.exp(r1 * t) + b * Math.exp(r2 * t);
            v = a * r1 * Math.exp(r1 * t) + b * r2 * Math.exp(r2 * t);
        } else if (z == 1) {
            // Critically damped.
            double b = velocity + w * x0;
            double decay = Math.exp(-w * t);
            x = (x0 + b * t) * decay;
            v = (b - w * (x0 + b * t)) * decay;
        } else {
            // Under-damped: a decaying oscillation.
            double wd = w * Math.sqrt(1 - z * z);
            double b = (velocity + z * w * x0) / wd;
            double decay = Math.exp(-z * w * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            x = decay * (x0 * cos + b * sin);
            v = decay * (-z * w * (x0 * cos + b * sin) + wd * (b * cos - x0 * sin));
        }
        MassState state = new MassState();
        state.value = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}

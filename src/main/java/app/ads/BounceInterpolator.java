package app.ads;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value swings past 1 and settles there. A larger amplitude settles more
 * slowly, and the frequency sets how often it swings.
 */
public class BounceInterpolator implements Interpolator {

    public final double amplitude;
    public final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}

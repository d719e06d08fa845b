/*
 * A float animation spec that answers value, velocity and duration queries from one shared
 * SpringSimulation. Each value or velocity query first moves the simulation's target to the given
 * end value, then steps it from start with the initial velocity over the elapsed milliseconds.
 */
package com;
import androidx.compose.animation.core.SpringSimulation;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A float animation spec driven by a spring simulation.
 *
 * @param dampingRatio ratio of the spring, 1 by default
 * @param stiffness spring stiffness of the animation, 1500 by default
 * @param visibilityThreshold visibility threshold of the spring, 0.01 by default
 */
public final class SpringFloatSpec implements Item {
    public final float dampingRatio;
    public final float stiffness;
    public final float visibilityThreshold;

    public final SpringSimulation simulation ;

    // Uses the default value of each parameter whose bit is set in defaultsMask.
    public SpringFloatSpec(float dampingRatio, float stiffness, float visibilityThreshold, int defaultsMask, DefaultConstructorMarker marker) {
        // A mask of 6 keeps the given damping ratio but uses stiffness 1500 and threshold 0.01.
        this((defaultsMask & 1) != 0 ? 1.0f : dampingRatio,
                (defaultsMask & 2) != 0 ? 1500.0f : stiffness,
                (defaultsMask & 4) != 0 ? 0.01f : visibilityThreshold);
    }

    public SpringFloatSpec(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;

        // The final position given here is replaced by setFinalPosition on every value or velocity
        // query.
        SpringSimulation spSimulation = new SpringSimulation(1);
        spSimulation.setDampingRatio(dampingRatio);
        spSimulation.setStiffness(stiffness);

        this.simulation = spSimulation;
    }

    @Override
    public float getValueFromNanos(long number, float start, float end, float d) {
        // Integer division truncates, so 1,999,999 ns becomes 1 ms.
        long mil = number/(1000*1000);

        simulation.setFinalPosition(end);

        long res = simulation.update(start, d, mil);

        // update packs two floats into one long; the upper 32 bits hold the bits of the new
        // position.
        float new_s = Float.intBitsToFloat((int) (res>>32));

        return new_s;
    }

    @Override
    public float getVelocityFromNanos(long number, float start, float end, float d) {
        long mil = number/(1000*1000);

        simulation.setFinalPosition(end);

        long res = simulation.update(start, d, mil);

        // The low 32 bits of the packed result hold the bits of the velocity.
        float new_velocity = Float.intBitsToFloat((int) (res & 0xffffffff));

        return new_velocity;
    }

    @Override
    public long getDurationNanos(float start, float end, float d) {

        float stiffness = simulation.getStiffness();
        float dumping = simulation.getDampingRatio();

        // Values are scaled by the visibility threshold: start 0, end 1 and threshold 0.01 give an
        // initial displacement of -100.
        long ms = SpringMath.computeDuration(
                stiffness,
                dumping,
                d/visibilityThreshold,
                (start - end)/visibilityThreshold,
                1);

        // computeDuration returns milliseconds, so multiplying by one million converts them to
        // nanoseconds.
        long nanos = ms * 1000 * 1000;
        return nanos;
    }


    @Override
    public float getStartVelocity(float start, float end, float d){
        // The start velocity is always zero, whatever start, end and initial velocity are passed.
        return 0.0f;
    }
}

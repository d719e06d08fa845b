/*
 * Produces periodic waveforms whose rate varies along a position from 0 to 1. addPoint builds a
 * sorted piecewise-linear rate profile, and normalize rescales it and precomputes its running
 * integrals. getValue and getSlope read the integrated profile as a phase and feed it to the
 * selected shape. normalize must run after the last addPoint and before any integral is read,
 * because addPoint replaces integrals with a zeroed array.
 */
package com;

import java.util.Arrays;

public class Oscillator {
    public final static int SHAPE_SIN = 0;
    public final static int SHAPE_SQUARE = 1;
    public final static int SHAPE_TRIANGLE = 2;
    public final static int SHAPE_SAWTOOTH = 3;
    public final static int SHAPE_REVERSE_SAWTOOTH = 4;
    public final static int SHAPE_COSINE = 5;
    public final static int SHAPE_BOUNCE = 6;
    public final static int SHAPE_CUSTOM = 7;
    public static String NAME = "Oscillator";
    public int shape;
    public qf0 customCurve;
    public double[] integrals;
    public float[] values = new float[0];
    public double[] times = new double[0];
    /**
     * With 2π, the sine and cosine shapes complete one cycle per unit of integrated phase.
     */
    public double angularFrequency = 2 * Math.PI;
    private boolean normalized = false;
    public String customName;

    @Override
    public String toString() {
        return "pos ="+ Arrays.toString(times) + " period=" + Arrays.toString(values);
    }

    public double getInterpolated(double pos) {
        // Positions are kept strictly inside 0 and 1, so an exact endpoint never gets the
        // exact-hit result.
        if(pos <= 0) pos = 1e-05;
        else if(pos >=1) pos = 0.999999;
        double value = 0;
        int index = Arrays.binarySearch(times, pos);
        if (index > 0) {
            return values[index];
        } else if (index != 0) {
            // Decodes the insertion point, then interpolates linearly between the neighbouring
            // points. With times {0,1} and values {1,3}, pos 0.3 gives v = 2 and a value of 0.6 +
            // 1 = 1.6.
            index = -index - 1;
            double v = (values[index] - values[index - 1]) / ((times[index]) - (times[index - 1]));
            value = (((pos) * v ) + (values[index - 1] - (times[index - 1]) * v));
        }

        return value;
    }

    public double getIntegral(double pos) {
        if (pos < 0) {
            pos = 0;
        } else if (pos > 1) {
            pos = 1;
        }
        double value = 1;
        int index = Arrays.binarySearch(times, pos);
        if (index > 0) {
            value = integrals[index];
        } else if (index == 0) {
            value = 0;
        } else {
            index = -index - 1;
            double v = (values[index] - values[index - 1]) / ((times[index]) - (times[index - 1]));
            // Adds the area under the current segment to the stored sum for earlier points. With
            // times {0,1}, values {1,3} and integrals {0,…}, pos 0.5 gives 0 + 1·0.5 + 2·0.25/2 =
            // 0.75.
            value = integrals[index - 1] + (values[index - 1] - (times[index - 1]) * v) * (pos - times[index - 1])
                + v * (pos * pos - times[index - 1] * times[index - 1]) / 2;
        }
        return value;
    }

    public double getSlope(double position, double offset, double phase) {
        double pos = offset + getIntegral(position);
        double v = getInterpolated(position) + phase;

        // Each case is the derivative of the matching getValue shape, scaled by the profile value
        // plus the third argument. Sine, for example, gives v·ω·cos(ω·pos).
        switch (shape) {
            case SHAPE_SQUARE:
                return 0;
            case SHAPE_TRIANGLE:
                return v * 4 * Math.signum((4 * pos + 3) % 4 - 2);
            case SHAPE_COSINE:
                return -v * angularFrequency * Math.sin(angularFrequency * (pos));


            case SHAPE_BOUNCE:
                return v * 4 * ((4 * pos + 2) % 4 - 2);
            case SHAPE_SAWTOOTH:
                return v * 2;
            case SHAPE_REVERSE_SAWTOOTH:
                return -v * 2;
            case SHAPE_CUSTOM:
                return customCurve.ʿ(pos % 1.0,0);
            default:
                return v * angularFrequency * Math.cos(angularFrequency * (pos));
        }
    }

    public double getValue(double position, double phase) {
        double pos = getIntegral(position) + phase;

        switch (shape) {
            case SHAPE_SQUARE:
                // +1 for the first half of each cycle, -1 for the second half, and 0 exactly at
                // 0.5.
                return Math.signum(0.5 - pos%1 );
            case SHAPE_TRIANGLE:
                return 1 - Math.abs((4 * pos + 1) % 4 - 2);
            case SHAPE_SAWTOOTH:
                return ((pos*2) + 1)%2 - 1 ;
            case SHAPE_REVERSE_SAWTOOTH:
                return 1- (((pos*2) + 1)%2 ) ;
            case SHAPE_COSINE:
                return Math.cos(angularFrequency*(pos));
            case SHAPE_BOUNCE:
                // Bounces twice per cycle: pos 0, 0.25, 0.5 and 0.75 give 1, 0, 1 and 0.
                double x = 1 - Math.abs(pos * 4  % 4 - 2);
                return x * x;
            case SHAPE_CUSTOM:
                return customCurve.ʼ(pos%1,0);
            default:
                return Math.sin(angularFrequency * (pos));
        }
    }

    public void addPoint(double pos, float y){
        int len = values.length+1;
        // The binary search keeps times sorted by giving the insertion point. An equal time yields
        // its own index, so duplicates are kept, not merged.
        int index =  Arrays.binarySearch(times, pos);
        if(index < 0) {
            index = -index -1; // add position

        }
        times = Arrays.copyOf(times, len);
        values = Arrays.copyOf(values, len);
        integrals = new double[len];
        System.arraycopy(times,index,times,index+1,len-index-1);
        System.arraycopy(values,index,values,index+1,len-index-1);
        times[index] = pos;
        values[index] = y;
        normalized = false;
    }
    public void normalize() {
        double sum = 0,  average = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        for (int i = 1; i < values.length; i++) {
            average += (times[i] - (times[i - 1])) * ((values[i - 1] + values[i]) / 2);
        }

        // Scales values so the trapezoid area equals the sum of the original values. For times
        // {0,1} and values {1,3}: sum 4, area 2, factor 2, values {2,6}, integrals {0,4}. A zero
        // area makes the factor infinite or NaN.
        double factor = (sum / average);
        for (int i = 0; i < values.length; i++) {
            values[i] *= factor;
        }
        integrals[0] = 0;
        for (int i = 1; i < values.length; i++) {
            integrals[i] = integrals[i - 1] + (((times[i]) - (times[i - 1])) * ((values[i - 1] + values[i]) / 2));
        }
        normalized = true;
    }

    public void setShape(int shape, String string) {
        this.shape = shape;
        this.customName = string;
        // A null name keeps the previous customCurve.
        if (string != null) {
            customCurve = qf0.ˉ(string);
        }
    }
}

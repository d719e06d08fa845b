/*
 * Helpers for path animation: shared empty arrays and a default PathData, clamping of play time in
 * nanoseconds, building spring specs per path point, and interpolation driven by milliseconds. The
 * getters return the same static objects on every call, so callers must not change their contents.
 */
package com;

public abstract class ShapeUtils {

    public static final int[] EMPTY_INT_ARRAY = new int[0];

    public static final float[] EMPTY_FLOAT_ARRAY = new float[0];

    /**
     * Holds two zero ints, two zero floats and two zero-filled float arrays of length two.
     */
    public static final PathData DEFAULT_PATH_DATA = new PathData(new int[2], new float[2], new float[][]{new float[2], new float[2]});

    public static final IndexedItemSource createSprings(PathPoints pathPoints, float f, float f2) {
        return buildSprings(pathPoints, f, f2);
    }

    public static final PathData getDefaultPathData() {
        return DEFAULT_PATH_DATA;
    }

    public static final float[] getEmptyFloatArray() {
        return EMPTY_FLOAT_ARRAY;
    }

    public static final int[] getEmptyIntArray() {
        return EMPTY_INT_ARRAY;
    }

    // Time since the animation start, clamped to [0, duration]
    public static final long getPlayTime(AnimationInfo animationInfo, long time) {
        // Start time is in nanoseconds and duration in milliseconds, hence the factor 1,000,000;
        // e.g. duration 300 with 400,000,000 ns elapsed returns 300,000,000, and a time before the
        // start returns 0.
        long playTime = time - animationInfo.getStartTimeNanos();
        long durationMillis = animationInfo.getDurationMillis();
        if (playTime < 0L) {
            playTime = 0L;
        }
        if (playTime > durationMillis * 1000000L) {
            return durationMillis * 1000000L;
        }
        return playTime;
    }

    public static final IndexedItemSource buildSprings(final PathPoints pathPoints, final float f, final float f2) {
        // With points, one spec per point is built up front, so get with an index outside 0 to
        // size-1 throws; with null points a single spec with 0 as its third value answers every
        // index.
        if (pathPoints != null) {
            return new IndexedItemSource() {
                public final SpringFloatSpec[] springs;

                {
                    int size = pathPoints.size();
                    SpringFloatSpec[] springs = new SpringFloatSpec[size];
                    for (int i = 0; i < size; i++) {
                        springs[i] = new SpringFloatSpec(f, f2, pathPoints.valueAt(i));
                    }
                    this.springs = springs;
                }

                @Override
                public SpringFloatSpec get(int i2) {
                    return this.springs[i2];
                }
            };
        }
        return new IndexedItemSource() {
            public final SpringFloatSpec spring;

            {
                this.spring = new SpringFloatSpec(f, f2, 0.0f, 4, null);
            }

            @Override
            public SpringFloatSpec get(int i2) {
                return this.spring;
            }
        };
    }

    public static final PathPoints interpolateMillis(PathAnimation pathAnimation, long timeMillis, PathPoints pathPoints, PathPoints pathPoints2, PathPoints pathPoints3) {
        // Milliseconds are scaled to nanoseconds before interpolating, e.g. 16 ms becomes
        // 16,000,000 ns.
        return pathAnimation.interpolate(timeMillis * 1000000L, pathPoints, pathPoints2, pathPoints3);
    }
}

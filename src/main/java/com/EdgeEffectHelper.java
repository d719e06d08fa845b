/*
 * Wraps EdgeEffect calls that may not exist on every platform level, catching any Throwable and
 * falling back to an older call or a zero result.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectHelper {
    public static final EdgeEffectHelper INSTANCE = new EdgeEffectHelper();

    public final EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
        try {
            return new EdgeEffect(context, attrs);
        } catch (Throwable t) {
            // Falls back to the context-only constructor when the attribute form fails.
            return new EdgeEffect(context);
        }
    }

    public final float getEdgeDistance(EdgeEffect effect) {
        try {
            return effect.getDistance();
        } catch (Throwable t) {
            return 0.0f;
        }
    }

    public final float pullEdgeDistance(EdgeEffect effect, float deltaDistance, float displacement) {
        try {
            return effect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable t) {
            // The older onPull still updates the effect, and zero is reported as the distance
            // consumed.
            effect.onPull(deltaDistance, displacement);
            return 0.0f;
        }
    }
}

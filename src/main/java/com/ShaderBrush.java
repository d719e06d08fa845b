/*
 * Serves as the base for brushes that paint with a shader built by a subclass's createShader.
 * applyTo rebuilds the shader only when the draw size changes, caching it in a ShaderHolder along
 * with that size. An empty size drops the cache. The paint then receives black as its color, the
 * holder's shader and the given alpha, and each is written only when it differs.
 */
package com;

import android.graphics.Shader;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.graphics.Brush;

public abstract class ShaderBrush extends Brush {
    public ShaderHolder cachedPaint;
    public long lastSize;
    public float[] localMatrix;

    public abstract android.graphics.Shader createShader(long size);

    public ShaderBrush() {
        super(null);
        // lastSize starts unspecified, and the null cachedPaint forces a build on the first
        // applyTo regardless.
        this.lastSize = SizeValue.Companion.getUnspecified();
    }

    @Override // com.Brush
    public final void applyTo(final long size, final DrawPaint paint, float alpha) {
        ShaderHolder holder;
        ShaderHolder cached = this.cachedPaint;
        android.graphics.Shader shader = null;
        // A shader is built when there is no cache yet or the size differs from the last one. At
        // the same size, the cached holder is reused.
        if (cached == null || !SizeValue.isSame(this.lastSize, size)) {
            // For an empty size nothing is cached, and with a null holder the paint's shader is
            // cleared below.
            if (SizeValue.isEmpty(size)) {
                this.cachedPaint = null;
                this.lastSize = SizeValue.Companion.getUnspecified();
                holder = null;
            } else {
                // obtainPaint returns the existing holder when there is one, so a size change
                // replaces only its shader.
                holder = obtainPaint();
                float[] matrix = this.localMatrix;
                if (matrix != null) {
                    holder.setMatrix(matrix);
                }
                holder.setShader(createShader(size));
                this.cachedPaint = holder;
                this.lastSize = size;
            }
        } else {
            holder = cached;
        }
        long color = paint.getColor();
        ColorValue.Companion colors = ColorValue.Companion;
        if (!ColorValue.isSame(color, colors.getBlack())) {
            paint.setColor(colors.getBlack());
        }
        // The paint's shader is replaced only when it differs from the holder's, including the
        // null case.
        if (!Intrinsics.areEqual(paint.getShader(), holder != null ? holder.getShader() : null)) {
            if (holder != null) {
                shader = holder.getShader();
            }
            paint.setShader(shader);
        }
        // Alpha is written only when it changed.
        if (paint.getAlpha() == alpha) {
            return;
        }
        paint.setAlpha(alpha);
    }

    public final ShaderHolder obtainPaint() {
        ShaderHolder holder = this.cachedPaint;
        if (holder != null) {
            return holder;
        }
        ShaderHolder created = new ShaderHolder();
        this.cachedPaint = created;
        return created;
    }
}

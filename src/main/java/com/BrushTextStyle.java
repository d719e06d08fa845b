/*
 * Applies a ShaderBrush and an alpha to text drawn through a TextPaint. The draw size is kept in
 * Compose snapshot state, and shaderState is built from a lambda that calls computeShader on this
 * instance. setSize writes the size, and updateDrawState sets the alpha and whatever shader
 * shaderState currently yields on the paint.
 */
package com;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class BrushTextStyle extends CharacterStyle implements UpdateAppearance {
    public final ShaderBrush shaderBrush;
    public final float alpha;
    public final MutableState sizeState;
    public final State shaderState;

    public BrushTextStyle(ShaderBrush shaderBrush, float f) {
        this.shaderBrush = shaderBrush;
        this.alpha = f;
        this.sizeState = SnapshotStateKt.ˉ(Size.ʽ(Size.ʼ.ʻ()), null, 2, null);
        this.shaderState = SnapshotStateKt.ʾ(() -> computeShader(this));
    }

    public static final Shader computeShader(BrushTextStyle style) {
        // No shader while the size is unspecified or empty
        if (style.getSize() == 9205357640488583168L || Size.ˎ(style.getSize())) {
            return null;
        }
        // Builds a shader for the current size; a null result from the check above makes
        // updateDrawState pass null to setShader, which clears any shader on the paint.
        return style.shaderBrush.createShader(style.getSize());
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        TextPaintUtils.setAlpha(textPaint, this.alpha);
        textPaint.setShader((Shader) this.shaderState.getValue());
    }

    public final long getSize() {
        return ((Size) this.sizeState.getValue()).ˑ();
    }

    /**
     * The size is wrapped in a Size before being stored, matching getSize, which reads it back as
     * a packed long.
     */
    public final void setSize(long j) {
        this.sizeState.setValue(Size.ʽ(j));
    }
}

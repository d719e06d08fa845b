package com;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod wrappedMethod;

    public EmojiTransformationMethod(final TransformationMethod transformationMethod) {
        this.wrappedMethod = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence charSequence, final View view) {
        // In layout preview the text is returned untouched and the wrapped method is not called.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.wrappedMethod;
        if (transformationMethod != null) {
            // The wrapped method runs first, and its non-null output is what EmojiCompat
            // processes.
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // 1 is EmojiCompat's LOAD_STATE_SUCCEEDED. Before loading succeeds, text is returned
        // unprocessed.
        return charSequence != null && EmojiCompat.get().getLoadState() == 1
                ? EmojiCompat.get().process(charSequence) : charSequence;
    }

    @Override // android.text.method.TransformationMethod
    public void onFocusChanged(final View view, final CharSequence charSequence, final boolean focused, final int direction, final Rect rect) {
        final TransformationMethod wrappedMethod = this.wrappedMethod;
        if (wrappedMethod != null) {
            wrappedMethod.onFocusChanged(view, charSequence, focused, direction, rect);
        }
    }

    public TransformationMethod getWrappedMethod() {
        return this.wrappedMethod;
    }
}

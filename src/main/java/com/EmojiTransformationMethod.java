/*
 * Wraps another TransformationMethod. Displayed text is first transformed by the wrapped method,
 * if there is one, and then run through EmojiCompat for emoji replacement. Focus changes are
 * forwarded to the wrapped method. In the layout editor the text is returned untouched.
 */
package com;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class EmojiTransformationMethod implements TransformationMethod {
    /**
     * May be null; both callbacks check it before delegating to it.
     */
    public final TransformationMethod wrappedMethod;

    public EmojiTransformationMethod(final TransformationMethod transformationMethod) {
        this.wrappedMethod = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence source, final View view) {
        // In edit mode the source returns before any transformation, so EmojiCompat.get() is not
        // reached there.
        if (view.isInEditMode()) {
            return source;
        }
        TransformationMethod transformationMethod = this.wrappedMethod;
        // With no wrapped method, the raw source goes straight to the emoji step.
        if (transformationMethod != null) {
            source = transformationMethod.getTransformation(source, view);
        }
        // Before loading succeeds, text is returned unprocessed.
        return source != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED
                ? EmojiCompat.get().process(source) : source;
    }

    @Override // android.text.method.TransformationMethod
    public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused, final int direction, final Rect rect) {
        final TransformationMethod wrappedMethod = this.wrappedMethod;
        if (wrappedMethod != null) {
            wrappedMethod.onFocusChanged(view, sourceText, focused, direction, rect);
        }
    }

    public TransformationMethod getWrappedMethod() {
        return this.wrappedMethod;
    }
}

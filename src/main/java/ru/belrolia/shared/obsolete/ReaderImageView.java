/*
 * Image view that stops the system from automatically recoloring it for a dark theme; the
 * three-argument constructor rejects a null context and then applies the setting once.
 */
package ru.belrolia.shared.obsolete;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image view with force dark allowed set to false (SDK >= 29)
 */

public class ReaderImageView extends AppCompatImageView {

    public ReaderImageView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context);
    }

    private final void init(Context context) {
        // setForceDarkAllowed exists only from API 29, so older devices skip the call and keep
        // default rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.setForceDarkAllowed(false);
        }
    }
}

package com;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads a drawable or a colour of the context's theme (see {@link ContextCompatHelper}).
 */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompatHelper.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompatHelper.getColor(context, resId);
    }
}

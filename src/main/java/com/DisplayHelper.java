/*
 * Lists and looks up displays for a context, with one cached helper per context object.
 * getInstance hands out the shared helper, and each query picks DisplayManager on newer platforms
 * or falls back to the window manager's single default display.
 */
package com;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.WeakHashMap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DisplayHelper {
    /**
     * Keyed by the exact context passed in, so different contexts get different helpers.
     */
    private static final WeakHashMap<Context, DisplayHelper> INSTANCES = new WeakHashMap<>();
    public static final String PRESENTATION_CATEGORY = "android.hardware.display.category.PRESENTATION";
    private final Context appContext;

    private DisplayHelper(Context context) {
        Context app = context.getApplicationContext();
        this.appContext = app != null ? app : context;
    }

    @NonNull
    public static DisplayHelper getInstance(@NonNull Context context) {
        // The lock makes the lookup and insert one step, so concurrent callers cannot create two
        // helpers for one context.
        synchronized (INSTANCES) {
            DisplayHelper value = INSTANCES.get(context);
            if (value == null) {
                value = new DisplayHelper(context);
                INSTANCES.put(context, value);
            }
            return value;
        }
    }

    @NonNull
    public Display[] getDisplays2() {
        // From API 17 the display service lists every display; earlier platforms only know the
        // default one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ((DisplayManager) this.appContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        }
        return new Display[]{((WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()};
    }

    @NonNull
    public Display[] getDisplaysByCategory(@Nullable String category) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ((DisplayManager) this.appContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplays(category);
        }
        // Before API 17 a null category gives an empty array, and any non-null category gives just
        // the default display.
        return category == null ? new Display[0] : new Display[]{((WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()};
    }

    @Nullable
    public Display getDisplay2(int displayId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ((DisplayManager) this.appContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(displayId);
        }
        Display display = ((WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Before API 17 only the default display's id matches; any other id returns null.
        return display.getDisplayId() == displayId ? display : null;
    }
}

package com;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Finds the activity behind a (wrapped) context, shows short toasts and keeps the application
 * context that {@link #initialize} was given at start.
 */
public final class ContextUtils {
    private static Context appContext;

    private ContextUtils() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context that {@link #initialize} was given. */
    public static Context getAppContext() {
        return appContext;
    }

    /** Follows the base contexts until an AppCompatActivity; null when there is none. */
    public static AppCompatActivity getActivity(Context context) {
        Activity activity = findActivity(context);
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /** Follows the base contexts until an Activity; null when there is none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The number of digits of a count: 7 gives 1, 1250 gives 4. */
    public static int getFontLevel(int count) {
        return String.valueOf(Math.abs((long) count)).length();
    }
}

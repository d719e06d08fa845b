/*
 * Static helpers that read resources, configuration and settings, plus one that opens the quiz
 * screen. None keeps state. Each call goes through ReaderApp.getInstance() instead of taking a
 * context, so callers need no context of their own.
 */
package com;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.belrolia.reader.activity.QuizActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.riadata.core.utils.StarterActivity;

public class QuizNavigator {


    public static Drawable getDrawableCompat(int id) {
        return ContextCompat.getDrawable(ReaderApp.getInstance(), id);
    }

    public static int getNavigationBarHeight() {
        Resources resources = ReaderApp.getInstance().getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the check below
        // turns that into a height of 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isLandscape() {
        return ReaderApp.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return whether the device has a permanent menu key.
     */
    public static boolean hasPermanentMenuKey2() {
        return ViewConfiguration.get(ReaderApp.getInstance()).hasPermanentMenuKey();
    }

    public static int getColorCompat(int id) {
        return ContextCompat.getColor(ReaderApp.getInstance(), id);
    }

    public static boolean isTablet() {
        // Always answers false, whatever the device.
        return false;
    }

    public static void applyFontSize(TextView textView, int dimenRes) {
        // The user's font-size setting, 100 when never saved, is combined by
        // AppUtils.scaleFontSize with the dimension resolved in pixels.
        float fontSize = AppUtils.scaleFontSize(
                ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100),
                ReaderApp.getInstance().getResources().getDimension(dimenRes)
        );
        textView.setTextSize(fontSize);
    }

    public static void openQuiz(Quiz quiz) {
        // The task, with new-task and clear-top flags and the quiz as the serializable extra
        // "quiz", is posted to the app's main handler, which starts the activity.
        StarterActivity startActivityTask = new StarterActivity.StarterActivityBuilder(QuizActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addSerializableExtra("quiz", quiz)
                .build();
        ReaderApp.getInstance2().getMainHandler().post(startActivityTask);
    }
}

/*
 * Static screen helpers. Color and drawable lookups are delegated to DrawableLoader, and the
 * navigation bar height and orientation are read from the application resources via ReaderApp. A
 * launcher for the quiz screen is posted to the app's main handler.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import ru.belrolia.radioSp21.obsolete.quiz.BestQuizActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.riadata.core.utils.StarterActivity;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScreenUtilsKt {
    public static final int getColor(Context context, int resId) {
        return DrawableLoader.getColor(context, resId);
    }

    public static final Drawable getDrawable(Context context, int resId) {
        return DrawableLoader.getDrawable(context, resId);
    }

    public static final int getNavigationBarHeight() {
        Resources resources = ReaderApp.getInstance().getResources();
        // Looks up the platform's navigation_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist, and the method then returns 0 instead of failing on a missing
        // resource.
        int idAndroid = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return idAndroid > 0 ? resources.getDimensionPixelSize(idAndroid) : 0;
    }

    public static final boolean isLandscape() {
        return ReaderApp.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static final void openQuizActivity(Quiz quiz, String url) {
        // The flags start the quiz in a new task and clear any activities above an existing
        // instance; the url is passed as a string extra.
        StarterActivity.StarterActivityBuilder builderAddStringExtra = new StarterActivity.StarterActivityBuilder(BestQuizActivity.class).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addStringExtra("url", url);
        // A null quiz throws NullPointerException here, before the serializable extra is added.
        Intrinsics.checkNotNull(quiz);
        StarterActivity activity = builderAddStringExtra.addSerializableExtra("quiz", quiz).build();
        // Posted so the launch runs on the main thread, whichever thread calls this method.
        ReaderApp.getInstance().getMainHandler().post(activity);
    }
}

/*
 * Helper for home-screen widgets that turns widget options and dimension resources into pixel
 * sizes, and opens a package or its store page. Size methods read the application context from
 * WidgetApp each time, and widget widths come from the options of the one AppWidgetManager fetched
 * during static initialization, so that context must exist before the class is first used.
 */
package ru.belrolia.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.PlayStoreLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetHelper {

    public static final int stable = 8;

    public static final WidgetHelper instance = new WidgetHelper();

    public static final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(WidgetApp.Companion.getInstance());

    /**
     * Scales by screen density and rounds to a whole pixel, returned as a float; 10 dp at density
     * 2.75 is 27.5 and becomes 28.
     */
    public final float dpToPx(@NonNull Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        return Math.round(px);
    }

    public final int getItemHeight() {
        WidgetApp.Companion app = WidgetApp.Companion;
        Context requireInstance = app.getInstance();
        Intrinsics.checkNotNull(requireInstance);
        Resources resources = requireInstance.getResources();
        int itemHeightRes = R.dimen.widget_list_item_height;
        int itemHeightDimension = resources.getDimensionPixelSize(itemHeightRes);
        Context marginContext = app.getInstance();
        Intrinsics.checkNotNull(marginContext);
        int margin = marginContext.getResources().getDimensionPixelSize(R.dimen.widget_margin_horiz);
        // The margin counts twice, once per side; an item height of 72 px with an 8 px margin
        // gives 88.
        return itemHeightDimension + margin * 2;
    }

    public final int getImageWidth(int widgetId) {
        Context requireInstance = WidgetApp.Companion.getInstance();
        Intrinsics.checkNotNull(requireInstance);
        Resources resources = requireInstance.getResources();
        int widgetWidth = instance.getWidgetWidth(widgetId);
        // A width of 0 means the options held no width, so the default dimension is used instead.
        if (widgetWidth == 0) {
            return resources.getDimensionPixelSize(R.dimen.widget_img_width_default);
        } else {
            // Otherwise the image takes half the widget width, for example 160 px of a 320 px
            // widget.
            return getWidgetWidth(widgetId) / 2;
        }
    }

    public final int getWidgetWidth(int widgetId) {
        WidgetApp.Companion app = WidgetApp.Companion;
        Context requireInstance = app.getInstance();
        Intrinsics.checkNotNull(requireInstance);
        // In portrait the narrow minimum width is used, the wider maximum width otherwise.
        boolean isPortrait = requireInstance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int width;
        if (isPortrait) {
            width = getAppWidgetOptionInt(widgetId, "appWidgetMinWidth");
        } else {
            width = getAppWidgetOptionInt(widgetId, "appWidgetMaxWidth");
        }
        // Option widths are in dp; a portrait minimum width of 250 dp at density 2 gives 500 px.
        int widthPx = (int)dpToPx(app.getInstance(), width);
        return widthPx;
    }

    public final int getAppWidgetOptionInt(int widgetId, String name) {
        // A missing option key yields 0, which getImageWidth treats as an unknown width.
        return appWidgetManager.getAppWidgetOptions(widgetId).getInt(name, 0);
    }

    public final boolean isAppInstalled(Context context, String packageName) {
        // A found package counts only when its application is enabled; a missing package still
        // counts as installed if some activity answers the feed request action.
        try {
            // may throw PackageManager.NameNotFoundException
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // Check whether the feed request action can be resolved
            return new Intent(context.getResources().getString(R.string.shared_broadcast_request_feed_action)).resolveActivity(context.getPackageManager()) != null;
        }
    }

    public final void openApp(Context context, String packageToStart) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageToStart, "packageToStart");

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageToStart);
        // The launch intent is null when only the feed action matched or the package has no
        // launcher activity; the store opens then.
        if (isAppInstalled(context, packageToStart) && intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, as
            // from a widget.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            PlayStoreLauncher.INSTANCE.openPlayStore(context, packageToStart);
        }

    }
}

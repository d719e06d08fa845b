/*
 * Resolves theme-dependent colors and a tinted back-arrow drawable. Each color getter picks a
 * white-theme resource when theme is 0 and a black-theme resource for any other value, then
 * fetches the color through getIntColorImpl, which caches it by resource id in a SparseIntArray.
 * The synchronized getters lock the ThemeHelper class, and getIntColorImpl is reached only from
 * them. Cached colors stay for the life of the process, since nothing here clears the cache.
 */
package ru.belrolia.reader5.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.Window;
import android.view.WindowManager;

import com.ColorResources;
import com.ContextCompatHelper;

public class ThemeHelper {
    /**
     * Maps a color resource id to its resolved color int.
     */
    private static final SparseIntArray mColorCache = new SparseIntArray();

    private static final int NOT_FOUND_COLOR = 0;

    private ThemeHelper() {
    }

    /**
     * This method is thread safe except for context manipulations
     */
    public static synchronized int getArticleLinkedTextColor(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.article_linked_text_w_theme);
        } else {
            return getIntColorImpl(context, ColorResources.article_linked_text_b_theme);
        }
    }

    public static synchronized int getArticleTextColor(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.article_text_w_theme);
        } else {
            return getIntColorImpl(context, ColorResources.article_text_b_theme);
        }
    }

    public static synchronized int getBarBgColor(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.bar_bg_w_theme);
        } else {
            return getIntColorImpl(context, ColorResources.bar_bg_b_theme);
        }
    }

    /**
     * Gets drawable for back button for support tool bar with changed color
     */
    public static Drawable getChangedDrawableBackArrowColor(Context context, int colorChange) {
        // Looks the drawable up by name at run time in the app's package; a result of 0 means no
        // such resource.
        int id = context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable",
                context.getPackageName());

        if (id == 0) {
            id = context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable",
                    context.getPackageName());
        }

        if (id == 0) {
            // No resource was found by name, so there is nothing to tint.
            return null;
        }

        Drawable drawable = ContextCompatHelper.getDrawable(context, id);

        if (drawable == null) {
            return null;
        } else {
            // SRC_ATOP paints colorChange over the drawable's opaque pixels while keeping its
            // shape.
            drawable.setColorFilter(colorChange, PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }

    /**
     * Returns the color for the resource id, caching it on first use
     */
    private static int getIntColorImpl(Context context, int iconColorID) {
        // indexOfKey tells an absent entry apart from a cached color whose value is 0, which get
        // alone could not.
        if (mColorCache.indexOfKey(iconColorID) < 0) {
            // The first caller's context resolves the color; later calls with any context get the
            // stored value.
            mColorCache.put(iconColorID, ContextCompatHelper.getColor(context, iconColorID));
        }

        // The key is always present at this point, so NOT_FOUND_COLOR is never returned.
        return mColorCache.get(iconColorID, NOT_FOUND_COLOR);
    }

    public static synchronized int getMainBg(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.white);
        } else {
            return getIntColorImpl(context, ColorResources.black);
        }
    }

    public static synchronized int getNewsImagePlaceholderColor(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.image_placeholder_w_theme);
        } else {
            return getIntColorImpl(context, ColorResources.image_placeholder_b_theme);
        }
    }

    public static synchronized int getNewsItemBgColor(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.news_bg_w_theme);
        } else {
            return getIntColorImpl(context, ColorResources.news_bg_b_theme);
        }
    }

    public static synchronized int getSettingsItemTitleTextColor(Context context, int theme) {
        if (theme == 0) {
            // Settings titles use black text on the white theme and white text otherwise, the
            // reverse of getMainBg.
            return getIntColorImpl(context, ColorResources.black);
        } else {
            return getIntColorImpl(context, ColorResources.white);
        }
    }

    public static synchronized int getSettingsItemValueTextColor(Context context, int theme) {
        if (theme == 0) {
            return getIntColorImpl(context, ColorResources.value_text_settings_w_theme);
        } else {
            return getIntColorImpl(context, ColorResources.value_text_settings_b_theme);
        }
    }

    public static synchronized void setupColorOfSettingActivityStatusBar(Activity act, int theme) {
        if (act == null) {
            return;
        }

        Window myWindow = act.getWindow();

        if (myWindow == null) {
            return;
        }

        int colorId = 0;

        colorId = getIntColorImpl(act, ColorResources.bg_primary);
        // The translucent-status flag must be cleared and system-bar backgrounds enabled for
        // setStatusBarColor to take effect.
        myWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        myWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        myWindow.setStatusBarColor(colorId);
    }
}

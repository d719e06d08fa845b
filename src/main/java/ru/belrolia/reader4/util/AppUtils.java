/*
 * Groups stateless helpers: unit and font-size conversion, date and HTML formatting, device and
 * package identity, keyboard control, circular reveal animations, API-level checks, and small
 * numeric and colour maths. The screen density used by scaleFontSize and the device id are kept in
 * static fields after the first lookup. Several helpers use ReaderApp.getInstance() instead of a
 * Context argument, so they need the application object to exist.
 */
package ru.belrolia.reader4.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IntRange;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;

public final class AppUtils {

    private AppUtils() {
        //  private ctor to suppress default public ctor
    }

    /**
     * Pattern for formatDate: day, short month name, year, 24-hour time and time zone.
     */
    public static final String DATE_TIME_FORMAT = "dd MMM yyyy HH:mm:ss z";

    private static float cachedDensity = -1f;
    private static int cachedAccentColor = -1;
    private static String cachedDeviceId;


    public static void copyToClipboard(@NonNull String label, @NonNull String text) {
        ClipboardManager clipboard = (ClipboardManager) ReaderApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Rounds to whole pixels but returns a float: 16 dp at density 2.0 gives 32.0, and 10.3 dp at
     * density 1.5 gives round(15.45) = 15.0.
     */
    public static float toPixels(Context context, float dp) {
        DisplayMetrics metrics = getDisplayMetrics2(context);
        return Math.round(dp * metrics.density);
    }

    public static String formatDate(Date date) {
        // Builds a new formatter on each call, since SimpleDateFormat instances must not be shared
        // across threads. Month names follow the default locale.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(date);
    }

    public static Spanned htmlToSpanned(String html) {
        // From API 24 the flag form is used. FROM_HTML_MODE_LEGACY keeps the same output as the
        // older one-argument form.
        if (hasNougat()) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }

    }

    /**
     * @return {@link android.provider.Settings.Secure#ANDROID_ID} or, if it is empty, an id generated from build properties
     */
    public static synchronized String getDeviceId() {
        // Synchronized so that concurrent first calls compute and store the id only once.
        // ANDROID_ID is preferred; an empty one falls back to generateDeviceId, and the result is
        // kept for the life of the process.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            String androidId = Settings.Secure.getString(ReaderApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = generateDeviceId();
            }
            cachedDeviceId = androidId;
        }
        return cachedDeviceId;
    }

    /**
     * percentage is relative to 100. Above 100 the difference counts fully; below 100 it is
     * divided by 3.3. So 133 gives m = 1.33, and 67 gives (-33 / 3.3 + 100) / 100 = 0.9. fontSize
     * is divided by density first, so 32 px at density 2.0 and 133 percent gives 16 * 1.33 =
     * 21.28.
     */
    public static float scaleFontSize(int percentage, float fontSize) {
        int percentsValue = percentage - 100;
        float modifier = 3.3f;

        if (percentsValue > 0) {
            modifier = 1f;
        }

        float m = percentsValue / modifier;

        m += 100.0f;
        m = m / 100.0f;

        // Density is read once from the application and reused on every later call.
        if (cachedDensity < 0) {
            cachedDensity = getDisplayMetrics2(ReaderApp.getInstance()).density;
        }
        float scaledSize = fontSize / cachedDensity;
        scaledSize = scaledSize * m;

        new StringBuilder().append("m:").append(m).append(", default typeface size :").append(fontSize)
            .append(", typeface size:").append(scaledSize).toString();

        return scaledSize;
    }

    /**
     * Gets current selected accent color
     *
     * @param context Activity context
     * @return accent color value (as 0xFF343434)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getAccentColor(Context context) {
        if (cachedAccentColor < 0) {
            // Before API 21 the app's own colorAccent attribute is read, since the platform
            // attribute does not exist there.
            int accentAttr = hasLollipop() ? android.R.attr.colorAccent : R.attr.colorAccent;
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{accentAttr});
            cachedAccentColor = a.getColor(0, 0xFF009688);  // default color if accent color is not set in theme
            // The TypedArray must be recycled once the colour has been read.
            a.recycle();
        }

        return cachedAccentColor;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    @Nullable
    public static String getHost(String urlString) {
        try {
            URI uri = new URI(urlString);
            String domain = uri.getHost();
            if (domain == null) {
                return null;
            }
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        } catch (URISyntaxException ex) {
            //nop
        }
        return null;
    }

    /**
     * Version name followed by the version code in parentheses: name "x" with code 7 gives "x(7)".
     */
    public static String getAppVersionLabel(Context context) {
        return new StringBuilder(getVersionName(context))
            .append("(").append(getVersionCode(context)).append(")").toString();
    }

    /**
     * Width and height in pixels of the default display, read through the window service.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        Point res = new Point();
        res.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return res;
    }

    private static String generateDeviceId() {
        // "35" followed by seven digits, each the last digit of a Build string's length. For
        // example, a BOARD of 12 characters contributes 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);

        String serial = "serial";
        try {
            // SERIAL is read by reflection; any failure keeps the literal fallback.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception ignored) {
            //nop
        }
        // The two hash codes become the high and low 64 bits of the UUID, so the same device
        // properties always give the same id.
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Formats package version name from {@link android.content.pm.PackageInfo#versionName} field
     *
     * @return the system "unknown" string if the package is not found, raw version string otherwise
     */
    public static String getVersionName(Context context) {
        try {
            // Concatenating with "" turns a null versionName into the text "null" instead of
            // returning null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(android.R.string.unknownName);
        }
    }

    /**
     * Each API-level check compares the running SDK_INT with the named release's code.
     */
    public static boolean hasHoneycomb() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasIceCreamSandwich() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBean() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void setTextAppearanceCompat(TextView view, int resid) {
        if (hasMarshmallow()) {
            view.setTextAppearance(resid);
        } else {
            //noinspection deprecation
            view.setTextAppearance(view.getContext(), resid);
        }
    }

    public static boolean hasKitKat() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Shrinks a circle around the given point from the view's width down to 0, then sets GONE when
     * the animation ends. Before API 21 the view is hidden at once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void hideWithCircularReveal(final View v, int centerX, int centerY) {
        if (!AppUtils.hasLollipop()) {
            v.setVisibility(View.GONE);
            return;
        }

        final Animator ainmator =
            ViewAnimationUtils.createCircularReveal(v,
                centerX,
                centerY,
                v.getWidth(),
                0);
        ainmator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
        ainmator.start();
    }

    public static boolean hasLollipop() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasNougat() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static void hideKeyboard(final Activity activity) {
        // There is nothing to hide without a focused view. The Runnable is invoked directly, so it
        // runs at once on the calling thread rather than being posted.
        if (activity.getCurrentFocus() != null) {
            new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        0);
                }
            }.run();
        }
    }

    public static void hideKeyboardForView(final Context context, final View view) {
        new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }.run();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void showWithCircularReveal(View view, int centerX, int centerY) {
        if (!AppUtils.hasLollipop()) {
            view.setVisibility(View.VISIBLE);
            return;
        }

        // The radius grows from 0 to the longer side of the view. The view is made visible before
        // start so that the circle is drawn.
        final Animator ainmator =
            ViewAnimationUtils.createCircularReveal(view,
                centerX,
                centerY,
                0,
                Math.max(view.getWidth(), view.getHeight()));
        view.setVisibility(View.VISIBLE);
        ainmator.start();
    }

    public static double roundTo(double value, @IntRange(from = 1, to = 4) int decimalPlaces) {
        // Example: 3.14159 with 2 places gives factor 100, round(314.159) = 314, result 3.14.
        // Negative place counts are rejected.
        if (decimalPlaces < 0) throw new IllegalArgumentException();
        double factor = (long) Math.pow(10, decimalPlaces);
        return (double) Math.round(value * factor) / factor;
    }

    /**
     * SHOW_IMPLICIT requests the keyboard without forcing it. As in the other keyboard helpers,
     * the Runnable runs synchronously.
     */
    public static void showKeyboard(final Context context, final View view) {
        new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }.run();
    }

    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 0xFF) int alpha) {
        // Replaces the top byte with alpha: color 0x80123456 with alpha 0xFF gives 0xFF123456.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

}

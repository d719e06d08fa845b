/*
 * Static helpers for Android resources and contexts. They find the lifecycle behind a context,
 * check a permission, and load drawables, throwing on a null result instead of returning it. The
 * XML variant checks the resource for a start tag before loading the same id as a drawable.
 */
package com;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ResourceUtils {

    /**
     * Walks the context wrappers until a lifecycle owner is found; returns null if there is none.
     */
    public static final Lifecycle getLifecycle(Context context) {
        // Unwraps one layer per pass. For example, a ContextThemeWrapper around a
        // ComponentActivity stops after one step, while an Application context reaches its
        // non-wrapper base and returns null.
        while (!(context instanceof LifecycleOwner)) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((LifecycleOwner) context).getLifecycle();
    }

    public static final Drawable requireDrawable(Resources resources, int id, Resources.Theme theme) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, id, theme);
        if (drawable == null) {
            // Turns a null drawable into an IllegalStateException that names the id, so callers
            // never receive null.
            throw new IllegalStateException(("Invalid resource ID: " + id).toString());
        }
        return drawable;
    }

    public static final boolean hasPermission(Context context, String permission) {
        // PERMISSION_GRANTED counts as holding the permission; anything else counts
        // as not holding it.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final Drawable requireDrawable(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable == null) {
            throw new IllegalStateException(("Invalid resource ID: " + id).toString());
        }
        return drawable;
    }

    /**
     * Verifies that the XML resource has a start tag before loading it as a drawable.
     */
    public static final Drawable loadDrawableFromXml(Context context, Resources resources, int id) throws IOException, XmlPullParserException {
        XmlResourceParser xmlWithThemeOverlay = resources.getXml(id);
        try {
            int type = xmlWithThemeOverlay.next();
            // Skips events such as the document start and whitespace until a start tag or the end
            // of the document.
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                type = xmlWithThemeOverlay.next();
            }
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found.");
            }
        } finally {
            // The parser is closed whether the scan succeeds or throws, and the drawable below is
            // loaded separately by id rather than from this parser.
            xmlWithThemeOverlay.close();
        }
        return requireDrawable(resources, id, context.getTheme());
    }
}

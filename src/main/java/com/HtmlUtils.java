/*
 * Converts an HTML string into styled Spanned text. It delegates through a nested helper to
 * Html.fromHtml, passing the caller's flags unchanged.
 */
package com;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtils {

    public abstract static class HtmlHelper {
        public static Spanned fromHtml(String source, int flags) {
            return Html.fromHtml(source, flags);
        }
    }

    public static Spanned fromHtml(String source, int flags) {
        return HtmlHelper.fromHtml(source, flags);
    }
}

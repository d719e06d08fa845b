/*
 * Text helpers for spans: fromHtml parses HTML in legacy mode, and insertTitleKeyword rebuilds a
 * title split on non-breaking spaces, painting a background on selected words. Words are first
 * located and flagged into a list of SpannableIndices, then joined again into a
 * SpannableStringBuilder that replaces the TextView's text.
 */
package ru.belrolia.reader5.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.ColorResources;
import com.ContextCompatHelper;
import kotlin.jvm.internal.Intrinsics;
import com.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class SpanUtilsKt {
    public static final String NON_BREAKING_SPACE = "\u00A0";


    public static final Spanned fromHtml(String str) {
        return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Splits the title into words delimited with non breaking spaces and sets them to textView,
     * highlighting a word that follows a non breaking space unless the previous word is highlighted.
     *
     * @param title    - string with words delimited by non breaking spaces
     * @param textView - the view to set the spanned text to
     */
    public static final void insertTitleKeyword(Context context, String title, TextView textView) {
        Intrinsics.checkNotNullParameter(title, "aTitle");
        Intrinsics.checkNotNullParameter(textView, "textView");

        SpannableString sp;
        int startIndex;
        int endIndex;
        List<SpannableIndices> indices = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(title, NON_BREAKING_SPACE);
        // Each search starts at the end of the previous word, so a repeated word is matched at its
        // own position rather than at its first occurrence.
        int searchFrom = 0;

        while (st.hasMoreElements()) {
            String word = st.nextElement().toString();
            startIndex = StringUtils.indexOf(title, word, searchFrom, false, 4, null);
            endIndex = startIndex + word.length();
            // A word that is not found gives a start of -1 and is skipped.
            if (startIndex >= 0 && endIndex > 0) {
                int wordLength = word.length();
                searchFrom = endIndex;
                // A word is highlighted when it is longer than one character, directly follows a
                // non-breaking space and the previous word is not highlighted; for a, bc and de
                // joined by non-breaking spaces only bc is, since a starts the string and de
                // follows a highlighted word.
                indices.add(new SpannableIndices(startIndex, endIndex,
                        (startIndex > 0
                                && title.substring(startIndex - 1,
                                startIndex).equals(NON_BREAKING_SPACE) &&
                                (indices.size() > 0 ? (!indices.get(indices.size() - 1).getInserted()) : true)
                                && wordLength > 1)));
            }
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        // When the title is empty or holds only non-breaking spaces, no words are found and the
        // TextView keeps its previous text.
        if (indices.size() > 0) {
            textView.setText("");

            Iterator<SpannableIndices> iterator = indices.iterator();
            while (iterator.hasNext()) {
                SpannableIndices spannableIndices = iterator.next();
                // Words are rejoined with a single non-breaking space, so runs of several in the
                // title collapse to one.
                if (spannable.length() > 0) spannable.append(NON_BREAKING_SPACE);
                if (spannableIndices.getInserted()) {
                    sp = new SpannableString(title.substring(spannableIndices.getMStartIndex(), spannableIndices.getMEndIndex()));

                    int start = spannable.length();
                    spannable.append(sp);
                    BackgroundColorSpan color = new BackgroundColorSpan(ContextCompatHelper.getColor(context, ColorResources.tint_primary_transparent));
                    // The span covers exactly the appended word, and the exclusive flags keep text
                    // appended later from extending it.
                    spannable.setSpan(color, start, (start + sp.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.append(title.substring(spannableIndices.getMStartIndex(), spannableIndices.getMEndIndex()));
                }
            }

            textView.setText(spannable);
        }
    }
}

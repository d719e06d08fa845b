/*
 * Builds the colored text shown for a broadcasting item: its formatted publish date, then its
 * title, both tinted with the information font color. Each part is skipped when it is missing. The
 * space before the title is added only if a date was written, so the result is empty, date only,
 * title only, or date and title.
 */
package ru.belrolia.reader5.ui.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.ColorHelper;
import com.DateFormatter;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.riadata.informer.Broadcasting;

public final class BroadcastingExtKt {
    public static final CharSequence getPreparedText(Broadcasting broadcasting) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Number publishedAt = broadcasting.getPublishedAt();
        String formatted = null;
        boolean isDateExist = false;
        if (publishedAt != null) {
            // publishedAt is in seconds
            long millis = publishedAt.intValue() * 1000L;
            // Zero or negative timestamps count as no date, which also drops the space before the
            // title.
            if (millis > 0L) {
                formatted = DateFormatter.getInstance().formatDate(millis);
            }
        }
        if (formatted != null) {
            isDateExist = true;
            int color = ColorHelper.getColor(ReaderApp.getContext(), R.color.information_font);
            SpannableString spannableDate = new SpannableString(formatted);
            spannableDate.setSpan(new ForegroundColorSpan(color), 0, spannableDate.length(), 0);
            spannableStringBuilder.append(spannableDate);
        }
        String title = broadcasting.getTitle();
        if (title != null) {
            String titlePrefix = "";
            if (isDateExist) {
                titlePrefix = " ";
            }
            int color = ColorHelper.getColor(ReaderApp.getContext(), R.color.information_font);
            SpannableString spannableTitle = new SpannableString(titlePrefix + title);
            spannableTitle.setSpan(new ForegroundColorSpan(color), 0, spannableTitle.length(), 0);
            spannableStringBuilder.append(spannableTitle);
        }
        return spannableStringBuilder;
    }
}

/*
 * Builds one colored line for a Broadcasting item: an optional formatted publish time, then an
 * optional title. Each part gets a full-length information_font color span, and if both are
 * missing the result is empty.
 */
package ru.belrolia.reader5.ui.utils

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.DateFormatter
import ru.belrolia.riadata.informer.Broadcasting

fun Broadcasting.getPreparedText(): CharSequence {
    val result = SpannableStringBuilder()
    var isDateAppended = false
    // publishedAt is treated as seconds, and toInt() times 1000L turns it into milliseconds, so 60
    // becomes 60000. A zero or negative result gives no date text.
    val dateText = this.publishedAt?.let {
        val timestamp = it.toInt() * 1000L
        if (timestamp > 0) DateFormatter.getInstance().format(timestamp) else null
    }
    dateText?.let {
        isDateAppended = true
        val colorDate =
            ContextCompat.getColor(ReaderApp.instance2, R.color.information_font)
        val spannableDate = SpannableString(it)
        spannableDate.setSpan(ForegroundColorSpan(colorDate), 0, spannableDate.length, 0)
        result.append(spannableDate)
    }
    val titleText = this.title
    titleText?.let {
        val colorTitle =
            ContextCompat.getColor(ReaderApp.instance2, R.color.information_font)
        // The space separates the title from the date only when a date was appended, so a title on
        // its own has no leading space.
        val prefix = if (isDateAppended) " " else ""
        val spannableTitle = SpannableString("$prefix$it")
        spannableTitle.setSpan(ForegroundColorSpan(colorTitle), 0, spannableTitle.length, 0)
        result.append(spannableTitle)
    }
    return result
}

/*
 * Converts HTML to styled text and builds titles in which some words get a highlighted background.
 * insertTitleKeyword splits the title on non-breaking spaces and records each word's start and
 * end. It marks which words to highlight, then rebuilds the text from those ranges and sets it on
 * the TextView.
 */
package ru.belrolia.reader5.util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.ria.ria.R
import java.util.StringTokenizer

fun fromHtml(source: String?): Spanned? {
    // API 24 and later take the legacy HTML mode explicitly; older versions use the
    // single-argument overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(source)
    }
}

fun insertTitleKeyword(context: Context?, aTitle: String, textView: TextView) {

    val spannableIndicesArray: MutableList<SpannableIndices> = ArrayList()
    val strTok = StringTokenizer(aTitle, NON_BREAKING_SPACE)
    var searchFrom = 0

    while (strTok.hasMoreElements()) {
        val word = strTok.nextElement().toString()

        // The search starts after the previous word, so a word that appears twice maps to its own
        // position each time.
        val sIndex = aTitle.indexOf(word, searchFrom)
        val eIndex = sIndex + word.length

        if (sIndex >= 0 && eIndex > 0) {
            val index = aTitle.indexOf(word, searchFrom)
            searchFrom = eIndex
            var canInsert = false

            if (index > 0) {
                val before = aTitle[index - 1].toString()

                if (before == NON_BREAKING_SPACE) {
                    canInsert = if (spannableIndicesArray.size > 0)
                        !spannableIndicesArray[spannableIndicesArray.size - 1].inserted
                    else
                        true

                    canInsert = canInsert && word.length > 1
                }
            }

            spannableIndicesArray.add(SpannableIndices(sIndex, eIndex, canInsert))
        }
    }


    val builder = SpannableStringBuilder()

    // Text is replaced only when at least one word was found; an empty title or one made only of
    // separators leaves the TextView as it was.
    if (spannableIndicesArray.size > 0) {
        textView.text = ""
        for (item in spannableIndicesArray) {
            if (builder.length > 0) builder.append(NON_BREAKING_SPACE)
            if (item.inserted) {
                val text = aTitle.substring(item.mStartIndex, item.mEndIndex)
                val strSpan: Spannable = SpannableString(text)
                val from = builder.length
                builder.append(strSpan)
                // context is dereferenced only when some word is highlighted. The span is
                // exclusive at both ends, so text appended next to it does not take the colour.
                builder.setSpan(BackgroundColorSpan(ContextCompat.getColor(context!!, R.color.tint_primary_transparent)), from, from + strSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                val text = aTitle.substring(item.mStartIndex, item.mEndIndex)
                builder.append(text)
            }
        }
        textView.text = builder
    }
}

/**
 * Separator that insertTitleKeyword uses to split titles into words.
 */
const val NON_BREAKING_SPACE = "\u00A0"

/*
 * Lays out one horizontal row of up to seven tag labels, each with an optional pin icon, from a
 * TagRow. The constructors all inflate the same layout through init, which collects the label and
 * pin views in id order, so index i of tags, tagPins and the TagRow refer to the same slot.
 * setPinnedTag and the listener property must be set before bindTagRow, because bindTagRow reads
 * both while filling each slot. Slots past the row's tag count are hidden and cleared.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import com.isDarkMode
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.TagRow
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.data.search.TagsSearchCache
import ru.belrolia.reader5.listener.TagsOnLongClickListener
import ru.belrolia.reader5.ui.quiz.getColor
import ru.belrolia.reader5.ui.quiz.getDrawable
import ru.belrolia.reader5.util.medium

/**
 * The inflated layout must contain every id in ids and idsPins: bindTagRow indexes tags and
 * tagPins up to MAX_TAGS_PER_ROW - 1 whenever a slot is used or hidden.
 */
class TagsRowView : LinearLayout {
    private val tags = ArrayList<TextView>()
    private val defaultTypefaces = ArrayList<Typeface?>()
    private val tagPins = ArrayList<AppCompatImageView>()
    private val ids = intArrayOf(
        R.id.tag_text_view_0,
        R.id.tag_text_view_1,
        R.id.tag_text_view_2,
        R.id.tag_text_view_3,
        R.id.tag_text_view_4,
        R.id.tag_text_view_5,
        R.id.tag_text_view_6
    )
    private val idsPins = intArrayOf(
        R.id.tag_pin_view_0,
        R.id.tag_pin_view_1,
        R.id.tag_pin_view_2,
        R.id.tag_pin_view_3,
        R.id.tag_pin_view_4,
        R.id.tag_pin_view_5,
        R.id.tag_pin_view_6
    )
    /**
     * When true, pin icons are always hidden, whatever TagsSearchCache reports.
     */
    private var isInPinnedTagView: Boolean = false
    /**
     * This is copied onto each tag label during bindTagRow, so assigning it afterwards does not
     * reach labels already bound.
     */
    var listener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Walks all seven slots. The first numberTags slots show a tag and the rest are hidden, so a
     * row with 3 tags shows slots 0–2 and hides 3–6. One long-click listener instance is shared by
     * every label in the row.
     */
    fun bindTagRow(tagRow: TagRow) {
        val fontColor = getColor(context, R.color.font)
        val primaryColor = getColor(context, R.color.primary)

        val listenerLong = TagsOnLongClickListener()

        for (i in 0 until MAX_TAGS_PER_ROW) {
            if (i < tagRow.numberTags) {
                // A pin is shown only outside the pinned-tag view and only for tags the search
                // cache reports as pinned.
                if (!isInPinnedTagView) {
                    if (TagsSearchCache.wasTagPinned(tagRow.getTag(i))) {
                        tagPins[i].visibility = View.VISIBLE
                    } else {
                        tagPins[i].visibility = View.GONE
                    }
                } else {
                    tagPins[i].visibility = View.GONE
                }

                tags[i].visibility = View.VISIBLE
                tags[i].text = tagRow.getTag(i).title
                // Super tags get their own background in both day and night variants. They also
                // use the medium typeface and the primary colour, while ordinary tags get back the
                // typeface the label had after inflation and the font colour.
                if (tagRow.getTag(i).isSuper) {
                    tags[i].background = getDrawable(
                        tags[i].context,
                        if (isDarkMode(context)) R.drawable.bg_super_tag_night else R.drawable.bg_super_tag
                    )
                } else {
                    tags[i].background = getDrawable(
                        tags[i].context,
                        if (isDarkMode(context)) R.drawable.bg_tag_night else R.drawable.bg_tag
                    )
                }
                if (tagRow.getTag(i).isSuper) {
                    tags[i].typeface = medium()
                    tags[i].setTextColor(primaryColor)
                } else {
                    tags[i].typeface = defaultTypefaces[i]
                    tags[i].setTextColor(fontColor)
                }
                // The TagRow entry is stored on the view under tags_tag_object, so the click and
                // long-click listeners receive the tag data with the view.
                tags[i].setTag(R.id.tags_tag_object, tagRow.getTag(i))
                tags[i].setOnClickListener(this.listener)
                tags[i].setOnLongClickListener(listenerLong)
                // The width adjustment applies only when the row holds exactly one tag.
                if (tagRow.numberTags == 1) {
                    try {
                        // A single wrapped tag is shrunk to the width of its widest line
                        tags[i].post {
                            tags[i]?.let {
                                val textView = it
                                val layout = textView.layout
                                val text = textView.text.toString()
                                if (layout != null && text != null) {
                                    var maxLineWidth = 0f

                                    if (textView.lineCount > 1) {
                                        var start = 0
                                        // Each line's text runs from the previous line end to
                                        // getLineEnd(i). Every substring is measured with the
                                        // view's paint, and the largest result is kept.
                                        for (i in 0 until textView.lineCount) {
                                            val end = layout.getLineEnd(i)
                                            val line = text.substring(start, end)
                                            start = end

                                            val lineWidth = textView.paint.measureText(line)
                                            if (maxLineWidth < lineWidth) {
                                                maxLineWidth = lineWidth
                                            }
                                        }
                                        val padding = AppUtils.toPixels(textView.context, 5f).toInt()

                                        // Width is the widest line plus toPixels(18f). For
                                        // example, a widest line of 200.7 px with toPixels(18f)
                                        // giving 54 sets the width to 200 + 54 = 254. The padding
                                        // that follows is double on the left and zero on the
                                        // right.
                                        textView.layoutParams.width =
                                            maxLineWidth.toInt() + AppUtils.toPixels(textView.context, 18f).toInt()

                                        textView.setPadding(padding + padding, padding, 0, padding)
                                        textView.requestLayout()
                                    } else {
                                        // A single-line tag keeps wrap_content, so it sizes to its
                                        // text.
                                        textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                }
                            }
                        }
                    } catch (exc: Exception) {
                    }
                }

            } else {
                tagPins[i].visibility = View.GONE
                tags[i].visibility = View.GONE
                // Clears the stored tag so a hidden slot holds no TagRow entry from earlier data.
                tags[i].setTag(R.id.tags_tag_object, null)
            }
        }
    }

    fun init(context: Context) {
        // The order of ids decides slot order. A missing view is skipped, which shifts later views
        // to lower indexes.
        setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.tags_row_view, this, true)
        for (id in ids) {
            val tagView = findViewById<TextView>(id)
            if (tagView != null) {
                tags.add(tagView)
                defaultTypefaces.add(tagView.typeface)
            }
        }

        for (id in idsPins) {
            val tagView = findViewById<AppCompatImageView>(id)
            if (tagView != null) {
                tagPins.add(tagView)
            }
        }
    }

    companion object {
        private const val MAX_TAGS_PER_ROW = 7
    }

    fun setPinnedTag() {
        isInPinnedTagView = true
    }
}

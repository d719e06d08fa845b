/*
 * Shows up to seven tags from a TagRow as text views laid out in one horizontal row. initView
 * inflates a layout with fixed view ids and collects the views in order. bindTagRow then fills
 * each slot from the row, using font-size and theme settings, or hides the slot. Each shown view
 * carries its tag object under R.id.tags_tag_object, so the shared click listener can tell which
 * tag was tapped.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.TagRow
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader4.util.FontManager

class TagsRowView : LinearLayout {

    companion object {
        private const val MAX_TAGS = 7
    }

    private val tagViews = ArrayList<TextView>()
    /**
     * The order of these ids sets the slot order, and bindTagRow indexes tagViews up to MAX_TAGS,
     * so the inflated layout must contain all seven.
     */
    private val tagTextViewIds = intArrayOf(
            R.id.tag_text_view_0,
            R.id.tag_text_view_1,
            R.id.tag_text_view_2,
            R.id.tag_text_view_3,
            R.id.tag_text_view_4,
            R.id.tag_text_view_5,
            R.id.tag_text_view_6
    )

    private var tagClickListener: OnClickListener? = null
    /**
     * Base text size that the font-size setting scales. It stays 0 until a caller sets it, so it
     * must be set before bindTagRow.
     */
    var defaultTypefaceSize = 0f

    /**
     * Stored only; bindTagRow reads it when it runs, so a listener set afterwards reaches views
     * only on the next bind.
     */
    var listener: OnClickListener?
        set(listener) { tagClickListener = listener }
        get() = tagClickListener

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * The size setting defaults to 100 and the theme setting to 0. Theme 1 gives white plain tags
     * and every other theme gives black, while super tags always use the primary color and their
     * own background. Tags past the seventh are never shown.
     */
    fun bindTagRow(tagRow: TagRow) {
        val textSize = AppUtils.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), defaultTypefaceSize)
        val currentTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val defaultColor = if (currentTheme == 1) Color.WHITE else Color.BLACK
        val primaryColor = ContextCompat.getColor(context, R.color.primary)

        for (i in 0 until MAX_TAGS) {
            if (i < tagRow.numberTags) {
                tagViews[i].typeface = FontManager.getInstance().regularSmallcell
                tagViews[i].visibility = VISIBLE
                tagViews[i].text = tagRow.getTag(i).title

                if (tagRow.getTag(i).isSuper)
                    tagViews[i].background = ContextCompat.getDrawable(tagViews[i].context, R.drawable.bg_super_tag)
                else
                    tagViews[i].background = ContextCompat.getDrawable(tagViews[i].context, R.drawable.bg_tag)

                tagViews[i].textSize = textSize

                if (tagRow.getTag(i).isSuper)
                    tagViews[i].setTextColor(primaryColor)
                else
                    tagViews[i].setTextColor(defaultColor)

                tagViews[i].setTag(R.id.tags_tag_object, tagRow.getTag(i))

                // A null listener leaves any listener from an earlier bind attached to that view.
                if (tagClickListener != null) {
                    tagViews[i].setOnClickListener(tagClickListener)
                }
            } else {
                // Unused slots are hidden and their tag object is cleared, so a slot that held a
                // tag in an earlier bind does not keep it.
                tagViews[i].visibility = GONE
                tagViews[i].setTag(R.id.tags_tag_object, null)
            }
        }
    }

    fun initView(context: Context) {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        LayoutInflater.from(context).inflate(R.layout.tags_row_view, this, true)

        for (id in tagTextViewIds) {
            val view = findViewById<TextView>(id)

            // Ids missing from the layout are skipped, which leaves the list shorter than seven.
            if (view != null) tagViews.add(view)
        }
    }
}

/*
 * Renders an article's tags as a vertical, centred stack of rows, one TagsRowView per row that
 * TagsBodyItem supplies. Every constructor ends in initView, which reads the default text size
 * from resources and creates one TagOnClickListener that all rows share. bindTags can be called
 * again on the same view, because it clears the old rows before building new ones.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.TagOnClickListener
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.body.TagsBodyItem

class TagsView : LinearLayout {
    private var defaultTypefaceSize = 0f

    private var clickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        initView(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * Every constructor calls this, so defaultTypefaceSize and clickListener are set before
     * bindTags can run; that is what lets bindTags use clickListener!!.
     */
    private fun initView(context: Context) {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        orientation = VERTICAL
        defaultTypefaceSize = context.resources.getDimension(R.dimen.tags_default_typeface_size)
        clickListener = TagOnClickListener()
    }

    fun bindTags(pTagsBody: TagsBodyItem) {
        // Clears the rows from any earlier bind, so rebinding the same view replaces its rows
        // instead of adding more; an empty row list leaves the view with no children.
        this.removeAllViews()

        val tagRows = pTagsBody.getTagRows()
        val rowsCount = tagRows.size

        for (i in 0 until rowsCount) {
            val currentTagRows = tagRows[i]

            // Each row gets the shared text size and listener before its tags are bound to it.
            val row = TagsRowView(context)
            row.setDefaultTypefaceSize(defaultTypefaceSize)
            row.setListener(clickListener!!)
            this.addView(row)
            row.bindTagRow(currentTagRows)
        }
    }
}

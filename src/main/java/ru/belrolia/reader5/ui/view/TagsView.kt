/*
 * Stacks one TagsRowView per tag row of a TagsBodyItem in a vertical, centered layout, and all
 * rows share the one TagClickListener created in init. onBind removes the old rows and remembers
 * the item, so rebindLast can build the same rows again. setPinnedTag only sets a flag, so it
 * takes effect on the next onBind or rebindLast. During that bind, favourites are enabled on the
 * listener and each row is marked pinned.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.TagClickListener
import ru.belrolia.reader4.data.article.body.TagsBodyItem

class TagsView : LinearLayout {
    private var mTagListener: OnClickListener? = null
    private var lastTagBodyItem: TagsBodyItem? = null

    private var isPinnedTag = false

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        init(context)
    }

    private fun init(ctx: Context) {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        mTagListener = TagClickListener()
    }

    /**
     * Each row gets the listener before it is added and bound; row!! throws if the item holds a
     * null row.
     */
    fun onBind(pTagsBody: TagsBodyItem) {
        removeAllViews()
        lastTagBodyItem = pTagsBody
        val tagRows = pTagsBody.tagRows
        for (row in tagRows) {
            val rowView = TagsRowView(getContext())
            // The type check holds whenever init has run, since init is the only place
            // mTagListener is assigned; enableFavourite is called once for each row.
            if (this.isPinnedTag && mTagListener is TagClickListener) {
                (mTagListener as TagClickListener).enableFavourite()
                rowView.setPinnedTag()
            }
            rowView.setListener(mTagListener!!)
            addView(rowView)
            rowView.bindTagRow(row!!)
        }
    }

    fun rebindLast() {
        lastTagBodyItem?.let {
            onBind(it)
        }
    }

    fun setPinnedTag() {
        isPinnedTag = true
    }
}

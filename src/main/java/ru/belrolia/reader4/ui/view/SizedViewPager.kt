/*
 * Sizes a pager so that its height follows its width. The ratio comes from a styled attribute,
 * from setRequiredAspectRation, or from orientation and edit mode.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.util.AttributeSet

import com.ContextUtils
import com.DisplayUtils

import ru.belrolia.reader.R

class SizedViewPager : HackyViewPager {
    private var requiredAspect: Double? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SizedViewPager, 0, 0)
        var aspectRatio = 0

        try {
            aspectRatio = a.getInteger(0, 0)
        } finally {
            a.recycle()
        }

        // Attribute value 1 gives a height of two thirds of the width, and 2 gives 9/16. Any other
        // value leaves the ratio unset, so onMeasure falls back to orientation.
        requiredAspect = when(aspectRatio)
        {
            1 -> 2.0 / 3.0
            2 -> 9.0 / 16.0
            else -> null
        }

    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // the width spec is used for both dimensions; the height is derived from the width below
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)

        val width = measuredWidth
        val height = measuredHeight

        // For example, a width of 1080 with a ratio of 9/16 gives a height of 607, after the toInt
        // truncation.
        if(requiredAspect != null) {
            val newHeight = (width * requiredAspect!!).toInt()

            if (newHeight != height)
                setMeasuredDimension(width, newHeight)
        } else if(!isInEditMode && DisplayUtils.getOrientation(ContextUtils.getActivity(context)) != 1) {
            val newHeight = (width * (9.0 / 16.0)).toInt()

            if (newHeight != height)
                setMeasuredDimension(width, newHeight)
        } else if (width != height) {
            setMeasuredDimension(width, width)
        }
    }

    /**
     * The new ratio is used at the next measure pass; this method does not request one itself.
     */
    fun setRequiredAspectRation(aspect: Double) {
        requiredAspect = aspect
    }
}

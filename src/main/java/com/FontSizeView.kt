package com

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import ru.belrolia.reader4.ApiEngineHelper
import ru.ria.ria.R

/**
 * The text size page of the legacy settings: a sample line and one choice a size (as a percentage
 * of the normal size, the value "settings_font_size" holds). The choice goes to the hosting
 * screen's TabCallbacks, which keeps it as the pending size and stores it when it pauses.
 */
class FontSizeView(context: Context?) : LinearLayout(context) {

    private val sizes = intArrayOf(80, 90, 100, 115, 130, 150)

    init {
        orientation = VERTICAL
        val padding = DisplayUtils.dpToPx(getContext(), 16f).toInt()
        setPadding(padding, padding, padding, padding)
        val callbacks = getContext() as? TabCallbacks
        val pending = callbacks?.tabCount ?: -1
        val current = if (pending != -1) pending else ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)

        val sample = TextView(getContext())
        sample.text = getContext().getString(R.string.settings_text_size_title)
        val baseSize = DisplayUtils.dpToPx(getContext(), 16f)
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontScaler.scaleTextSize(current, baseSize))
        addView(sample)

        val group = RadioGroup(getContext())
        group.orientation = RadioGroup.VERTICAL
        for (size in sizes) {
            val button = RadioButton(getContext())
            button.text = "$size%"
            button.id = generateViewId()
            button.isChecked = size == current
            button.setOnClickListener {
                sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontScaler.scaleTextSize(size, baseSize))
                callbacks?.onTabSelected(size)
            }
            group.addView(button)
        }
        addView(group)
    }
}

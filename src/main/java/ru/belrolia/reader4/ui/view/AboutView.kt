/*
 * Builds the page in code, with no layout file: a vertical column centred horizontally, holding
 * the app name at 20sp above the version name read from ApiEngineHelper.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.DisplayUtils
import ru.belrolia.reader4.ApiEngineHelper
import ru.ria.ria.R

/**
 * The "about" page of the legacy settings: the app's name and its version.
 */
class AboutView(context: Context?) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // 24 dp is turned into pixels for the screen's density, then used on all four sides.
        val padding = DisplayUtils.dpToPx(getContext(), 24f).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(getContext()).apply {
            text = getContext().getString(R.string.app_name)
            textSize = 20f
        })
        addView(TextView(getContext()).apply {
            text = ApiEngineHelper.getInstance().appVersionName
        })
    }
}

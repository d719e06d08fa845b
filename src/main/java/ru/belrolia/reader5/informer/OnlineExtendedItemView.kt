/*
 * Shows one broadcast entry as a centred horizontal row of time and title, inflated from
 * inf_online_extended_item_view into the view itself. onBind stores the Broadcasting and redraws
 * the two texts. Times come from a shared companion formatter that turns a seconds value into an
 * "HH:mm" string.
 */
package ru.belrolia.reader5.informer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import ru.ria.ria.R
import ru.belrolia.riadata.informer.Broadcasting

class OnlineExtendedItemView : LinearLayout {

    private var broadcasting: Broadcasting? = null
    private var timeView: TextView? = null
    private var titleView: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @SuppressLint("ObsoleteSdkInt")
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        val root = LayoutInflater.from(context).inflate(R.layout.inf_online_extended_item_view, this, true)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        timeView = root.findViewById(R.id.onlineBroadcastingTimeTextView)
        titleView = root.findViewById(R.id.onlineBroadcastingTitleTextView)
        // No Broadcasting is bound yet at this point, so this call only clears the time text.
        update()
    }

    private fun update() {
        // The time is cleared before the let, so it stays empty while nothing is bound; a null
        // title is shown as an empty string.
        timeView?.text = ""
        broadcasting?.let {
            timeView?.text = getTime(it.publishedAt)
            titleView?.text = it.title ?: ""
        }
    }

    fun onBind(broadcasting: Broadcasting) {
        this.broadcasting = broadcasting
        update()
    }

    companion object {

        /**
         * One SimpleDateFormat instance is shared by every item, and it formats in the device's
         * default time zone.
         */
        private val timeFormatter = SimpleDateFormat("HH:mm", Locale("ru", "RU"))

        fun getTimeFormatter(): SimpleDateFormat {
            return timeFormatter
        }

        /**
         * Treats publishedAt as seconds and multiplies by 1000 to get milliseconds. Null, or a
         * product of zero or less, yields an empty string: 0 gives "", while 60 becomes 60000 ms
         * formatted as hours and minutes.
         */
        fun getTime(publishedAt: Int?): String {
            return publishedAt?.toLong()?.let { time ->
                if (time * 1000 > 0) getTimeFormatter().format(time * 1000) else null
            }.orEmpty()
        }

    }

}

/*
 * A link movement method for TextView that offers taps on URL spans to a listener before the
 * default link handling runs. On a touch release, the tap point is mapped to a text offset, and
 * the first URLSpan at that offset is passed to the listener. If the listener returns false,
 * LinkMovementMethod handles the tap as usual. Initialization and focus changes put the selection
 * at the end of the text.
 */
package com

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Extends Android [LinkMovementMethod] and allows to add OnLinkClickedListener2 : [OnLinkClickedListener2].
 */
class ClickableLinkMovementMethod : LinkMovementMethod {
    
    private val onLinkClickedListener: OnLinkClickedListener2
    
    constructor(mOnLinkClickedListener: OnLinkClickedListener2) : super() {
        this.onLinkClickedListener = mOnLinkClickedListener
    }
    
    /**
     * Listener to handle link clicks. Passed to the constructor of [ClickableLinkMovementMethod].
     */
    interface OnLinkClickedListener2 {
        /**
         * Called on link clicked. If the caller wants to handle this link him self, it should return true otherwise false.
         */
        fun onLinkClicked(link: String?): Boolean
    }
    
    override fun canSelectArbitrarily(): Boolean {
        return true
    }
    
    /**
     * Places the selection after the last character, and any exception is logged rather than
     * thrown.
     */
    override fun initialize(widget: TextView?, text: Spannable?) {
        if (text != null) {
            try {
                Selection.setSelection(text, text.length)
            } catch (e: Exception) { ErrorLogger.log(e) }
        }
    }
    
    override fun onTakeFocus(view: TextView?, text: Spannable?, dir: Int) {
    
        // Downward focus moves the selection only while the view has no layout yet, and other
        // directions move it and also clear focus.
        if (dir and View.FOCUS_DOWN != 0) {
            if (view!!.layout == null) {
                try {
                    Selection.setSelection(text, text!!.length)
                } catch (e: Exception) { ErrorLogger.log(e) }
            }
        } else {
            try {
                Selection.setSelection(text, text!!.length)
                view?.clearFocus()
            } catch (e: Exception) { ErrorLogger.log(e) }
        }
    }
    
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Moves the touch point into layout coordinates by removing padding and adding scroll:
            // x=50 with 16 left padding and 0 scroll gives 34.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, URLSpan::class.java)
            if (link != null && link.isNotEmpty()) {
                // The event is consumed when the listener handles the link, and otherwise the
                // superclass processes the tap.
                if (!onLinkClickedListener.onLinkClicked(link[0].url)) {
                    return super.onTouchEvent(widget, buffer, event)
                }
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}

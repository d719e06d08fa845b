/*
 * Shows and hides six reaction image views as a reaction caption is pressed and released. The
 * setters store the views. onCaptionDown hides the view for the given type code, and onCaptionUp
 * makes it visible again. For four of the codes, onCaptionUp also places the view under the touch
 * point the first time. Both callbacks can trigger a short vibration. A code matching no branch
 * changes no view, and a view that was never set is skipped.
 */
package ru.belrolia.reader5.listener

import android.content.Context
import android.graphics.Rect
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.interfaces.ICaptionChangedListener
import ru.belrolia.reader5.util.middleX

class CaptionChangedImpl : ICaptionChangedListener {

    private var reactionTextAmazing: ImageView? = null
    private var reactionTextAngry: ImageView? = null
    private var reactionTextDislike: ImageView? = null
    private var reactionTextLike: ImageView? = null
    private var reactionTextSad: ImageView? = null
    private var reactionTextSmile: ImageView? = null

    fun setCaptionViewAmazing(captionViewAmazing: ImageView?) {
        this.reactionTextAmazing = captionViewAmazing
    }

    fun setCaptionViewAngry(captionViewAngry: ImageView?) {
        this.reactionTextAngry = captionViewAngry
    }

    fun setCaptionViewDislike(captionViewDislike: ImageView?) {
        this.reactionTextDislike = captionViewDislike
    }

    fun setCaptionViewLike(captionViewLike: ImageView?) {
        this.reactionTextLike = captionViewLike
    }

    fun setCaptionViewSad(captionViewSad: ImageView?) {
        this.reactionTextSad = captionViewSad
    }

    fun setCaptionViewSmile(captionViewSmile: ImageView?) {
        this.reactionTextSmile = captionViewSmile
    }

    /**
     * Positioning happens only while x is below 1, so the first release places the view and later
     * releases keep that place. Example: rawX 540 and a visible-rect middleX of 120 set x to 420.
     */
    private fun setupCaption(view: View?, rawX: Int){
        if(view != null) {
            view.visibility = View.VISIBLE
            // Position once, centred on the touch x
            if (view.x < 1){
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                view.x = (rawX - rect.middleX).toFloat()
            }
        }
    }

    /**
     * The vibrator comes from the application context, and Vibrator.vibrate takes a duration in
     * milliseconds.
     */
    private fun vibrate(){
        val vibrator = ReaderApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(30)
    }

    override fun onCaptionDown(captionType: Int, isAllowedVibrate: Boolean) {
        when (captionType) {
            5 ->  reactionTextLike?.visibility = View.INVISIBLE
            50 ->  reactionTextDislike?.visibility = View.INVISIBLE
            20 ->  reactionTextAmazing?.visibility = View.INVISIBLE
            30 ->  reactionTextSad?.visibility = View.INVISIBLE
            40 ->  reactionTextAngry?.visibility = View.INVISIBLE
            10 ->  reactionTextSmile?.visibility = View.INVISIBLE
        }
        if (isAllowedVibrate) vibrate()
    }

    /**
     * Codes 5 and 50 only become visible again and keep their position. Codes 20, 30, 40 and 10 go
     * through setupCaption.
     */
    override fun onCaptionUp(captionType: Int, rawX: Int, isAllowedVibrate: Boolean) {
        when (captionType) {
            5 -> reactionTextLike?.visibility = View.VISIBLE
            50 -> reactionTextDislike?.visibility = View.VISIBLE
            20 -> setupCaption(reactionTextAmazing, rawX)
            30 -> setupCaption(reactionTextSad, rawX)
            40 -> setupCaption(reactionTextAngry, rawX)
            10 -> setupCaption(reactionTextSmile, rawX)
        }
        if (isAllowedVibrate) vibrate()
    }
}

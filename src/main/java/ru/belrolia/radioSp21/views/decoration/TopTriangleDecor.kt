/*
 * An image view that pads its content downward as the view moves up the screen. On each draw pass
 * of the view tree it reads its own screen Y, compares it with a reference offset, and sets its
 * top padding to the distance moved, capped at its laid-out height. onAttachedToWindow stores the
 * parent and the offset and registers the draw listener. onDetachedFromWindow removes the
 * listener, and onLayout records the height and screen Y. The parent must be a RelativeLayout, or
 * the cast on attach throws ClassCastException.
 */
package ru.belrolia.radioSp21.views.decoration

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.DeviceUtils

class TopTriangleDecor : AppCompatImageView, ViewTreeObserver.OnDrawListener {

    private val tag = "TopTriangleDecor"

    var parentView: RelativeLayout? = null
    var topBg: View? = null

    private var startY = Int.MIN_VALUE
    private var topOffset = 0

    private var lastY = 0
    var layoutY = 0
    private var height = 0
    private var hiddenOnce = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        parentView = parent as RelativeLayout
        // The offset is DeviceUtils.getStatusBarHeight() plus the system navigation_bar_height
        // dimension. getIdentifier returns 0 when that resource does not exist, and the second
        // term then becomes 0.
        topOffset =
            DeviceUtils.getStatusBarHeight() + resources.getIdentifier("navigation_bar_height", "dimen", "android")
                .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }
        viewTreeObserver.addOnDrawListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(this)
    }

    override fun onDraw() {
        val newY = getScreenY(this)
        if (startY == Int.MIN_VALUE) {
            startY = topOffset
        }
        // Padding is recomputed only when the screen Y differs from the Y seen at the last draw.
        if (lastY != newY) {
            lastY = newY
            if (startY == Int.MIN_VALUE) {
                return
            }
            // Example: with startY 100, height 50 and the view at Y 75, offset is 25 and pad is
            // 0.5, giving padding 25. At Y 20 the ratio 1.6 clamps to 1, giving 50. Before the
            // first layout, height is 0 and every branch yields padding 0.
            val rel2Height = height
            val offset = startY - newY
            // Top padding grows with the scrolled distance, clamped to [0, height]
            val pad = offset.toFloat() / rel2Height
            setPadding(0, (rel2Height * (if (pad < 0) 0f else if (pad > 1f) 1f else pad).toFloat()).toInt(), 0, 0)
            lastY = getScreenY(this)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom);
        layoutY = getScreenY(this)
        height = bottom - top
        // The first layout pass hides the view, so something else must show it after layout for
        // it to appear.
        if (!hiddenOnce) {
            hiddenOnce = true
            visibility = GONE
        }
    }

    /**
     * Returns index 1 of getLocationOnScreen, which is the view's top edge in screen coordinates.
     */
    fun getScreenY(view: View): Int {
        val array = IntArray(2)
        view.getLocationOnScreen(array)
        return array[1]
    }
}

package ru.belrolia.reader5.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The gallery's caption sheet: it shows [collapsedHeight] of its content at the bottom and is
 * dragged up to show all of it. Its progress runs from 0 (collapsed) to 1 (expanded); every change
 * is reported to the progress listener, and a released drag settles at the nearer end. Drags are
 * taken only while the sheet is enabled and [doesConsumeTouch] holds (the gallery hands the
 * gesture to the caption's scroll view while the expanded text scrolls).
 */
class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var doesConsumeTouch: Boolean = true
    var collapsedHeight: Int = (120 * resources.displayMetrics.density).toInt()

    private var enabledSheet = true
    private var progress = 0f
    private var listener: ((Float) -> Unit)? = null
    private var downY = 0f
    private var downProgress = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnProgressListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    fun setIsEnabled(enabled: Boolean) {
        enabledSheet = enabled
        if (!enabled) setProgress(0f)
    }

    fun getProgress(): Float = progress

    private fun range(): Float = (height - collapsedHeight).coerceAtLeast(0).toFloat()

    private fun setProgress(value: Float) {
        val p = value.coerceIn(0f, 1f)
        translationY = (1f - p) * range()
        if (p != progress) {
            progress = p
            listener?.invoke(p)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        translationY = (1f - progress) * range()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!enabledSheet || !doesConsumeTouch) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                downProgress = progress
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (!dragging && abs(ev.rawY - downY) > touchSlop) dragging = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) animateScrollEnd()
                dragging = false
            }
        }
        if (dragging) drag(ev)
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabledSheet || !doesConsumeTouch) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                downProgress = progress
            }
            MotionEvent.ACTION_MOVE -> drag(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScrollEnd()
        }
        return true
    }

    private fun drag(event: MotionEvent) {
        val r = range()
        if (r > 0f) setProgress(downProgress + (downY - event.rawY) / r)
    }

    /** Settles a released drag at the nearer end, collapsed or expanded. */
    fun animateScrollEnd() {
        val target = if (progress >= 0.5f) 1f else 0f
        ValueAnimator.ofFloat(progress, target).apply {
            duration = 200
            addUpdateListener { setProgress(it.animatedValue as Float) }
            start()
        }
    }
}

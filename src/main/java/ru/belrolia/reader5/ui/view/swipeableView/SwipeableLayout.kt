/*
 * Moves a separate scrollable view vertically between a collapsed position (its height plus the
 * status bar above zero) and an expanded position at zero, driven by touch, drag and fling
 * gestures. onTouch receives touches from the root view and passes them to a
 * GestureDetectorCompat, whose scroll and fling callbacks shift or animate the view's
 * translationY. When the finger lifts, the view snaps to whichever end is nearer. Each position
 * change is copied into a Compose state, which a snapshotFlow maps to a SwipableViewState and
 * emits to the bottom-sheet flow chosen by viewType. setupSwipeView must run before layout or any
 * gesture, because viewType is lateinit and the position helpers dereference the scrollable view
 * with !!.
 */
package ru.belrolia.reader5.ui.view.swipeableView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.lifecycleScope

import com.ContextUtils
import com.DeviceUtils
import com.ServiceLocator

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

import kotlin.math.abs

import ria.ui.viewmodels.informer.InformerTabSelected
import ria.ui.viewmodels.informer.SwipableViewState

import ru.belrolia.shared.log.klog.KLog

class SwipeableLayout : RelativeLayout, GestureDetector.OnGestureListener, View.OnTouchListener {

    private var scrollableView: View? = null
    /**
     * Copy of the scrollable view's translationY. It stays null until a view is set, and the flow
     * filters null out, so no state is emitted before setup.
     */
    private val translationY = mutableStateOf<Float?>(null)
    /**
     * Stops a second animation from starting while one runs. Both finish listeners reset it.
     */
    private val isAnimating = mutableStateOf(false)
    private var selectedTabJob: Job? = null

    var gestureDetector: GestureDetectorCompat? = null
    var childTouchListener: View.OnTouchListener? = null

    private var animationExpandListener: AnimationUtils.OnAnimationFinishedListener =
        object : AnimationUtils.OnAnimationFinishedListener {
            // Publishes the final position so the flow emits the end state, and only then clears
            // the flag.
            override fun onAnimationFinished() {
                updateTranslation()
                isAnimating.value = false
            }
        }

    private var animationCollapseListener: AnimationUtils.OnAnimationFinishedListener =
        object : AnimationUtils.OnAnimationFinishedListener {
            override fun onAnimationFinished() {
                updateTranslation()
                isAnimating.value = false
            }
        }

    /**
     * Example: a view height of 800 and a status bar of 60 give -860, so middlePos is -430.
     */
    internal fun upPos() = -(scrollableView!!.height) - DeviceUtils.getStatusBarHeight()
    private fun middlePos() = upPos() / 2
    internal fun downPos() = 0

    // Every touch is currently treated as consumed, wherever it lands.
    private fun touchConsumed(touchY: Float?): Boolean {
        val consumed = true
        return consumed
    }

    lateinit var viewType: ViewType

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun onSwipeUp(listener: AnimationUtils.OnAnimationFinishedListener) {
        KLog.debugLog("onSwipeUp")

        scrollableView?.let { view ->
            if (!isAnimating.value) {
                // If the view is already at the target, nothing animates and the flag stays false.
                if (view.translationY == upPos().toFloat()) return@let

                isAnimating.value = true
                AnimationUtils.expandViewY(view, upPos(), listener)
            }
        }
    }

    private fun onSwipeDown(listener: AnimationUtils.OnAnimationFinishedListener) {
        KLog.debugLog("onSwipeDown")
        scrollableView?.let { view ->
            if (!isAnimating.value) {
                if (view.translationY == downPos().toFloat()) return@let

                AnimationUtils.expandViewY(view, downPos(), listener)
                isAnimating.value = true
            }
        }
    }

    override fun onDown(motionEvent: MotionEvent): Boolean = false

    override fun onFling(
        motionEvent: MotionEvent?,
        motionEvent1: MotionEvent,
        v: Float,
        v1: Float
    ): Boolean {
        return if (touchConsumed(motionEvent?.y)) {
            // When the view is already collapsed, the current position is published before the
            // fling is handled.
            if (scrollableView?.translationY == upPos().toFloat()) {
                updateTranslation()
            }
            try {
                // A positive diffY means the finger moved down between the first and last events,
                // so the view expands. For example, y going from 500 to 300 gives -200, which
                // collapses it. A null first event throws here, and the catch returns false.
                val diffY = motionEvent1.y - motionEvent!!.y
                // A zero difference animates nothing, but the fling is still reported as handled.
                if (abs(diffY) > 0.0f) {
                    if (diffY > 0.0f) onSwipeDown(animationExpandListener) else onSwipeUp(
                        animationCollapseListener
                    )
                    updateTranslation()
                }
                true
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        } else {
            false
        }
    }

    override fun onLongPress(motionEvent: MotionEvent) = Unit

    override fun onScroll(
        motionEvent: MotionEvent?,
        motionEvent1: MotionEvent,
        v: Float,
        v1: Float
    ): Boolean {
        if (touchConsumed(motionEvent?.y)) {
            scrollableView?.let { view ->
                val newPositionY = view.translationY - v1

                // The bounds are strict, so a step that would reach or pass either end is dropped
                // and the view keeps its last position. The release handling in onTouch then snaps
                // it to an end.
                if (newPositionY > upPos() && newPositionY < downPos()) {
                    view.translationY = newPositionY
                }

                updateTranslation()
                return true
            }
        }
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {}

    override fun onSingleTapUp(motionEvent: MotionEvent) = false

    override fun onTouch(
        v: View?,
        motionEvent: MotionEvent
    ): Boolean {
        // With no view set, the touch is not consumed.
        scrollableView?.let { view ->
            KLog.debugLog("onTouch ${motionEvent.action}")
            updateTranslation()

            val consumed = touchConsumed(motionEvent.y)
            if (!isAnimating.value && consumed) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Picks the nearer end. For example, -500 is below a middle of -430, so the
                    // view collapses.
                    if (view.translationY < middlePos()) {
                        onSwipeUp(animationCollapseListener)
                    } else {
                        onSwipeDown(animationExpandListener)
                    }
                }
                // While an animation runs, events reach neither the detector nor
                // childTouchListener, and the touch is reported as not consumed.
                gestureDetector?.onTouchEvent(motionEvent)
                childTouchListener?.onTouch(v, motionEvent)
                return true
            }
        }
        return false
    }

    fun setupSwipeView(scrollableView: View?, viewType: ViewType) {
        KLog.debugLog("setupSwipeView: ${scrollableView?.id}")
        this.viewType = viewType
        this.scrollableView = scrollableView
    }

    private fun updateTranslation() {
        translationY.value = scrollableView?.translationY
    }

    fun init() {
        rootView.setOnTouchListener(this)
        gestureDetector = GestureDetectorCompat(context, this)

        // The collector runs in the activity's lifecycle scope, so it ends with the activity
        // rather than with this view. A context that does not resolve to an activity throws here.
        val context = ContextUtils.getActivity(context)!!

        // snapshotFlow emits only when the value differs from the previous one, so repeated
        // updates with the same position do not emit a state again.
        snapshotFlow { translationY.value }
            .filterNotNull()
            .map {
                val value = it
                // An exact upPos gives COLLAPSED and exactly 0 gives EXPANDED. A value strictly
                // between them gives SCROLLING, and anything outside the range gives IDLE.
                val state = when {
                    value == upPos().toFloat() -> SwipableViewState.COLLAPSED
                    value == downPos().toFloat() -> SwipableViewState.EXPANDED
                    value > upPos() && value < downPos() -> SwipableViewState.SCROLLING
                    else -> SwipableViewState.IDLE
                }

                changeState(state)

                state
            }.launchIn(context.lifecycleScope)
    }

    /**
     * Suspends until the emit completes. ViewType.None only logs.
     */
    suspend fun changeState(state: SwipableViewState) {
        KLog.debugLog("changeState $state $viewType")
        when (viewType) {
            ViewType.None -> KLog.debugLog("wrong state!!!")
            ViewType.TopBar -> ServiceLocator.getBottomSheet().swipeState.emit(state)
            ViewType.BottomExpanded -> ServiceLocator.getBottomSheet().viewState.emit(
                state
            )
        }
    }

    enum class ViewType {
        None, TopBar, BottomExpanded
    }

    interface TapListener {
        fun onTap()
    }

    fun collapse() {
        KLog.debugLog("collapse")
        // Jumps straight to the end without animating. The flow still reports the new state.
        scrollableView?.translationY = upPos().toFloat()
        updateTranslation()
    }

    fun expand() {
        KLog.debugLog("expand")
        scrollableView?.translationY = downPos().toFloat()
        updateTranslation()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // The null job check starts this collector only once, on the first layout after viewType
        // is BottomExpanded.
        if (viewType == ViewType.BottomExpanded && selectedTabJob == null) {
            val context = ContextUtils.getActivity(context)!!
            selectedTabJob = snapshotFlow { ServiceLocator.getBottomSheet().selectedTab.value }
                .map {
                    // Emits COLLAPSED to the bottom sheet's viewState when no tab is selected,
                    // without moving the view.
                    if (it == InformerTabSelected.None) {
                        changeState(SwipableViewState.COLLAPSED)
                    }
                }.launchIn(context.lifecycleScope)
        }
    }
}

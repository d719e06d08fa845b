package ria.ui.viewmodels.informer

/**
 * Where a swipeable informer view stands: at rest, at its collapsed or expanded end, or between.
 */
enum class SwipableViewState {
    IDLE, COLLAPSED, EXPANDED, SCROLLING
}

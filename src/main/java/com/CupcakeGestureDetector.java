/*
 * Turns single-pointer touch events into drag steps and an optional fling for a PathSink listener.
 * A down event starts a VelocityTracker and records the position. Moves become a drag once the
 * distance from that point reaches the touch slop, and from then on each move sends its delta to
 * lineTo. On up, a fast enough drag sends the final position and negated velocities to quadTo. The
 * tracker is recycled on up or cancel, and the listener must be set before any drag starts.
 */
package com;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detector for drag and fling gestures performed with the touch screen.
 */

public class CupcakeGestureDetector implements TouchInput {
    private static final String TAG = "CupcakeGestureDetector";

    public PathSink listener;
    private VelocityTracker velocityTracker;
    /**
     * Becomes true once movement passes the slop and stays true after up or cancel until the next
     * down clears it.
     */
    private boolean dragging;

    public float lastX;
    public float lastY;

    public final float touchSlop;
    public final float minFlingVelocity;

    /**
     * Constructor.
     * @param context a Context object used to retrieve the view configuration for the detector.
     */
    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Reports the dragging flag, so it stays true from slop crossing until the next down.
     */
    @Override
    public boolean canUndo() {
        return dragging;
    }

    @Override
    public boolean canRedo() {
        return false;
    }

    @Override
    public void setListener(final PathSink listener) {
        this.listener = listener;
    }

    /**
     * Reads only the first pointer's coordinates, so multi-touch is treated as a single pointer.
     */
    public float getActiveX(final MotionEvent e) {
        return e.getX();
    }

    public float getActiveY(final MotionEvent e) {
        return e.getY();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();

                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                } else {
                    ServiceLocator.getInstance().warn(TAG, "Velocity tracker is null");
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;

                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // lastX and lastY are not updated before dragging starts, so the slop test
                // measures from the down point. For example, slop 8 with dx 6 and dy 6 gives about
                // 8.49, so the drag starts and the first lineTo receives (6, 6).
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.lineTo(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    lastX = getActiveX(event);
                    lastY = getActiveY(event);

                    // Compute velocity within the last 1000ms
                    velocityTracker.addMovement(event);
                    // A units value of 1000 gives velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // If the velocity is greater than minVelocity, call
                    // listener
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.quadTo(lastX, lastY, -vX, -vY);
                    }
                }

                // The tracker is recycled whether or not a fling fired, and the next down obtains
                // a new one.
                if (velocityTracker != null) {
                    // Recycle Velocity Tracker object
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    // Recycle Velocity Tracker object
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Returns true for every action, including unhandled ones, so the whole gesture keeps
        // being delivered here.
        return true;
    }
}

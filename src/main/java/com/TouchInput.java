/*
 * Takes touch events, reports whether undo and redo are available, and accepts a PathSink as its
 * listener.
 */
package com;

import android.view.MotionEvent;

public interface TouchInput {
    boolean canRedo();
    boolean canUndo();
    boolean onTouchEvent(MotionEvent event);
    void setListener(PathSink pathSink);
}

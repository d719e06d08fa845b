/*
 * When run, copies one view's current width and height into another view's RelativeLayout
 * parameters and invalidates the target.
 */
package com;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;

public class SizeSyncRunnable implements Runnable {

    private final View target;
    private final View source;

    public SizeSyncRunnable(@NonNull View target, @NonNull View source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public void run() {
        // The target must sit in a RelativeLayout or this cast throws. Before the source has been
        // laid out, its width and height are 0.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
        lp.width = source.getWidth();
        lp.height = source.getHeight();
        target.setLayoutParams(lp);
        target.invalidate();
    }
}

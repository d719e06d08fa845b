/*
 * Horizontal ProgressBar that implements TimedProgressBar by measuring progress in milliseconds.
 * setMaxTime and setTimeChanged convert seconds to the bar's integer scale. setColor swaps in a
 * solid clipped fill over a transparent track, and getRoot returns the bar itself.
 */
package com;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;

public class HorizontalProgressBar extends ProgressBar implements TimedProgressBar{

    public HorizontalProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public void setColor(int color) {

        // The ClipDrawable reveals the colored fill from the start edge in proportion to its
        // level, which ProgressBar sets from progress.
        Drawable clip = new ClipDrawable(new ColorDrawable(color),
                Gravity.START, ClipDrawable.HORIZONTAL);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        // Relies on the progress drawable being a LayerDrawable with background and progress
        // layers; any other drawable makes this cast throw.
        LayerDrawable progressLayer = (LayerDrawable) this.getProgressDrawable();
        progressLayer.setDrawableByLayerId(android.R.id.background, background);
        progressLayer.setDrawableByLayerId(android.R.id.progress, clip);
        this.setProgressDrawable(progressLayer);

    }

    @Override
    public void setMaxTime(float seconds) {
        // Seconds become milliseconds, truncated: 2.5 gives a max of 2500.
        this.setMax((int) (seconds * 1000));
    }

    @Override
    public void setTimeChanged(float seconds) {

        // From API 26 the built-in animated setProgress is used. Older versions animate the
        // progress property themselves over 200 ms from the current value. For example, 1.25 s
        // moves the bar to 1250.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            setProgress((int) (seconds * 1000), true);
        }
        else {
            ObjectAnimator animation = ObjectAnimator.ofInt(this, "progress", this.getProgress(), (int) (seconds * 1000));
            animation.setDuration(200);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }

    }

    @Override
    public void setVisible(boolean visible) {
        // Hidden uses GONE, so the bar also gives up its layout space.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public View getRoot() {
        return this;
    }
}

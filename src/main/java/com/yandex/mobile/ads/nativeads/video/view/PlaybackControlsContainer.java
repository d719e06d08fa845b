/*
 * Hosts video playback controls in a FrameLayout and exposes the countdown text, mute checkbox and
 * progress bar. It looks each one up among the descendant views by id on every call, so nothing is
 * cached and the result follows the current child hierarchy.
 */
package com.yandex.mobile.ads.nativeads.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.R;

public class PlaybackControlsContainer extends FrameLayout {
    public PlaybackControlsContainer(@NonNull3 Context context) {
        super(context);
    }

    @Nullable2
    public TextView getCountDownControl() {
        // Returns null when no view with this id is inside the container. A view that has the id
        // but is of another type makes the cast throw.
        return (TextView) findViewById(R.id.video_count_down_control);
    }

    @Nullable2
    public CheckBox getMuteControl() {
        return (CheckBox) findViewById(R.id.video_mute_control);
    }

    @Nullable2
    public ProgressBar getProgressControl() {
        return (ProgressBar) findViewById(R.id.video_progress_control);
    }

    public PlaybackControlsContainer(@NonNull3 Context context, @Nullable2 AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackControlsContainer(@NonNull3 Context context, @Nullable2 AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = 21)
    public PlaybackControlsContainer(@NonNull3 Context context, @Nullable2 AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}

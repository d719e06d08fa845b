package com;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a poll's cover layer as tall as the poll content laid over it, once both are laid out
 * (it is run at once and posted again for after the next layout pass).
 */
public class PollBgGroupRunnable implements Runnable {

    private final View bgGroupView;
    private final View pollGroupView;

    public PollBgGroupRunnable(View bgGroupView, View pollGroupView) {
        this.bgGroupView = bgGroupView;
        this.pollGroupView = pollGroupView;
    }

    @Override
    public void run() {
        int height = pollGroupView.getHeight();
        ViewGroup.LayoutParams params = bgGroupView.getLayoutParams();
        if (height > 0 && params != null && params.height != height) {
            params.height = height;
            bgGroupView.setLayoutParams(params);
        }
    }
}

/*
 * Creates a black-backed ProgressView that wraps and contains a progress bar from
 * ProgressBarFactory; the bar starts GONE, so it stays hidden until other code changes its
 * visibility.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewFactory {

    @androidx.annotation.NonNull
    private final ProgressBarFactory progressBarFactory = new ProgressBarFactory();

    @androidx.annotation.NonNull
    public ProgressView createProgressView(@androidx.annotation.NonNull Context context) {
        ProgressBar progressBar = progressBarFactory.createProgressBar(context);
        progressBar.setVisibility(View.GONE);
        ProgressView progressView = new ProgressView(context, progressBar);
        progressView.addView(progressBar);
        progressView.setBackgroundColor(Color.BLACK);
        return progressView;
    }
}

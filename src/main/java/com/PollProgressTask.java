/*
 * Background task that counts a progress bar and label up from near zero to currentValue as a
 * percentage of maxValue. doInBackground publishes stepped pairs of an integer percent and
 * formatted text, with 50 ms sleeps between them. onProgressUpdate applies each pair to the views,
 * and onPostExecute drops the view references so later updates are ignored.
 */
package com;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public class PollProgressTask extends BackgroundTask<Void, Object, Void> {
    public final double currentValue;
    public final double maxValue;
    public ProgressBar progressBar;
    public TextView messageView;

    public PollProgressTask(ProgressBar progressBar, TextView textView, double maxValue, double currentValue) {
        this.progressBar = progressBar;
        this.messageView = textView;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // Each update needs at least two values, and the bar's context must be an Activity;
        // updates are ignored once the views are detached or the Activity is finishing.
        if (this.progressBar == null || this.messageView == null || ((Activity) this.progressBar.getContext()).isFinishing()) {
            return;
        }
        if (values[0] instanceof Integer) {
            this.progressBar.setProgress(((Integer)values[0]).intValue());
        } else {
            this.progressBar.setProgress(0);
        }
        if (values[1] instanceof String) {
            this.messageView.setText((String) values[1]);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        detachViews(result);
    }

    public void detachViews(Void result) {
        this.progressBar = null;
        this.messageView = null;
    }

    @Override
    public Void doInBackground(Void... params) {
        int step;
        // Step size depends on the percentage. For example, 30 of 200 is 15%, so the step is 10
        // and percent runs 1, 11 … 91. That gives ten updates 50 ms apart, then the exact final value.
        double percentage = (this.currentValue / this.maxValue) * 100.0d;
        if (percentage < 10.0d) {
            // Below 10% the step is 20, giving percents 1, 21, 41, 61, 81; from 20% up the step is
            // 5, giving twenty updates.
            step = 20;
        } else {
            step = percentage < 20.0d ? 10 : 5;
        }
        for (int percent = 1; percent < 100; percent += step) {
            double shownPercentage = (percentage / 100.0d) * percent;
            // Locale.ENGLISH keeps the decimal point a dot, so 15% prints as 15.0 %.
            String progressText = String.format(Locale.ENGLISH, "%.1f %s", shownPercentage, "%");
            publishProgress(Integer.valueOf((int) shownPercentage), progressText);
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // An interruption is only logged, and the loop keeps going.
                e.printStackTrace();
            }
        }
        String finalText = String.format(Locale.ENGLISH, "%.1f %s", percentage, "%");
        publishProgress(Integer.valueOf((int) percentage), finalText);
        return null;
    }
}

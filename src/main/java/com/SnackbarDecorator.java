package com;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Last touch on an error snackbar before it is shown: the message may wrap over several lines, so
 * a long server error is read whole.
 */
public final class SnackbarDecorator {

    public static final SnackbarDecorator INSTANCE = new SnackbarDecorator();

    private static final int MAX_LINES = 5;

    private SnackbarDecorator() {
    }

    public void decorate(Context context, Snackbar snackbar) {
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(MAX_LINES);
        }
    }
}

/*
 * Reports a press of the close selecting UI button to the listener, always with published set to
 * true, and ignores the click when there is no listener.
 */
package ru.belrolia.reader5.listener;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The close selecting UI button click listener.
 *
 */
public final class UiModeSelectingButtonOnClickListener implements View.OnClickListener {

    @Nullable
    private final ISelectingUiListener listener;

    public UiModeSelectingButtonOnClickListener(@Nullable ISelectingUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@Nullable View v) {
        if (listener != null) {
            listener.onCloseSelecting(true);
        }
    }
}

/*
 * A full-window dialog with no title whose content is filled in by a DialogListener. onCreate
 * builds an empty FrameLayout, makes the window background transparent and stretches the window to
 * match its parent. It then hands the dialog and the frame to onContentReady before the base
 * onCreate runs. Window focus changes and dismissals are forwarded to the same listener, so the
 * listener owns both the dialog's content and its reaction to being closed.
 */
package com.my.target;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ActionDialog extends Dialog

{
    @NonNull
    private final DialogListener listener;

    /**
     * Private so that create is the only way to build one, which guarantees a non-null listener
     * from the start.
     */
    private ActionDialog(@NonNull final DialogListener listener, @NonNull final Context context) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    public static ActionDialog create(@NonNull final DialogListener listener, @NonNull final Context context) {
        return new ActionDialog(listener, context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is told only after the base dismissal has run, so onDismiss sees a dialog
        // that is already closing.
        listener.onDismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final FrameLayout content = new FrameLayout(getContext());
        setContentView(content);

        final Window window = getWindow();
        if (window != null) {
            // A colour of 0 is fully transparent, so only the listener's content is visible inside
            // the parent-sized window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Called before super.onCreate, so the listener's views are already attached when the base
        // dialog finishes creating.
        listener.onContentReady(this, content);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        listener.onFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    public interface DialogListener {

        void onFocusChanged(final boolean hasFocus);

        void onDismiss();

        void onContentReady(@NonNull ActionDialog dialog, @NonNull FrameLayout content);
    }
}

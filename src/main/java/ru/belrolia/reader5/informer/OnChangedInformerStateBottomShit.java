/*
 * Resizes a view when the informer is switched on or off: enabled lets it wrap its content, while
 * disabled collapses its height to zero but keeps it in the layout.
 */
package ru.belrolia.reader5.informer;

import android.view.View;
import android.view.ViewGroup;

public final class OnChangedInformerStateBottomShit implements IOnChangedInformerStateListener {
    public static final int $stable = 8;
    private final View view;

    public OnChangedInformerStateBottomShit(View view) {
        this.view = view;
    }

    @Override
    public void onChangedState(boolean isEnabled) {
        view.getLayoutParams().height = isEnabled ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        // Needed because changing the layout params height alone does not trigger a new layout
        // pass.
        view.requestLayout();
    }
}

/*
 * Shows the given view while the informer is enabled and removes it from layout with GONE when
 * disabled.
 */
package ru.belrolia.reader5.informer;

import android.view.View;

public final class OnChangedInformerStateMainList implements IOnChangedInformerStateListener {
    public static final int $stable = 8;
    private final View view;

    public OnChangedInformerStateMainList(View view) {
        this.view = view;
    }

    @Override
    public void onChangedState(boolean isEnabled) {
        view.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }
}

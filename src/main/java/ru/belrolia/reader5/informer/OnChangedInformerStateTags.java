/*
 * Sets the height of a spacer view for tag content from the informer state. When enabled it uses
 * the informer's height plus margin; otherwise it uses a fixed one pixel.
 */
package ru.belrolia.reader5.informer;

import android.view.View;

import com.DimensionUtils;

public final class OnChangedInformerStateTags implements IOnChangedInformerStateListener {
    public static final int $stable = 8;
    private final View marginView;
    // informer margin, 15 dp
    private final int marginInformer = 15;
    // informer height, 50 dp
    private final int informerH = 50;
    /**
     * 50 + 15 = 65 dp, converted to pixels once per instance.
     */
    private final int informerVisibleMargin = DimensionUtils.dpToPx(informerH + marginInformer);
    /**
     * A raw pixel value, not dp, so it is not passed through dpToPx.
     */
    private final int informerInvisibleMargin = 1;

    public OnChangedInformerStateTags(View marginView) {
        this.marginView = marginView;
    }

    @Override
    public void onChangedState(boolean isEnabled) {
        marginView.getLayoutParams().height = isEnabled ? informerVisibleMargin : informerInvisibleMargin;
        marginView.requestLayout();
    }
}

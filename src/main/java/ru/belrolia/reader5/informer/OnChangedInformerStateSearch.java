/*
 * Sets the height of a spacer view above search content from the informer state. When enabled it
 * uses the informer's height plus its margin; when disabled it uses a small search margin.
 */
package ru.belrolia.reader5.informer;

import android.view.View;

import com.DimensionUtils;

public final class OnChangedInformerStateSearch implements IOnChangedInformerStateListener {
    public static final int $stable = 8;
    private final View marginView;
    // informer margin, 12 dp
    private final int marginInformer = 12;
    // informer height, 68 dp
    private final int informerH = 68;
    /**
     * Computed once per instance: 68 + 12 = 80 dp, converted to pixels.
     */
    private final int informerVisibleMargin = DimensionUtils.dpToPx(informerH + marginInformer);
    // search margin, 8 dp
    private final int marginSearch = 8;
    /**
     * 8 dp converted to pixels, used while the informer is hidden.
     */
    private final int informerInvisibleMargin = DimensionUtils.dpToPx(marginSearch);

    public OnChangedInformerStateSearch(View marginView) {
        this.marginView = marginView;
    }

    @Override
    public void onChangedState(boolean isEnabled) {
        marginView.getLayoutParams().height = isEnabled ? informerVisibleMargin : informerInvisibleMargin;
        marginView.requestLayout();
    }
}

/*
 * Linear layout manager that, after each vertical scroll, checks whether part of the requested
 * distance went unused. If so and its context is a BestArticlesActivity, it calls enableViewPager
 * on it.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader5.activity.BestArticlesActivity;

public final class OverscrollDetectionLinearLayoutManager extends LinearLayoutManager {

    private final Context ctx;

    public OverscrollDetectionLinearLayoutManager(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public final Context getCtx() {
        return this.ctx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Distance the list could not scroll: dy 30 with 12 scrolled gives 18; dy -30 with -10
        // scrolled gives -20. Either sign calls enableViewPager, while zero does nothing.
        int overScrolled = dy - scrolled;
        if (overScrolled > 0) {
            final Context ctx = this.ctx;
            if (ctx instanceof BestArticlesActivity) {
                ((BestArticlesActivity) ctx).enableViewPager();
            }
        } else if (overScrolled < 0) {
            final Context ctx = this.ctx;
            if (ctx instanceof BestArticlesActivity) {
                ((BestArticlesActivity) ctx).enableViewPager();
            }
        }
        return scrolled;
    }
}

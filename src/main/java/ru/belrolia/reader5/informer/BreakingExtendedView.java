/*
 * Expanded panel for a breaking-news informer item that inflates its layout into itself and shows
 * a title row. The title's visibility depends on both the bound text and a numeric state. Callers
 * set the state with setState and then pass the text with onBind, which stores it and re-runs
 * update. setState alone does not refresh the view.
 */
package ru.belrolia.reader5.informer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;

public final class BreakingExtendedView extends LinearLayout {
    public static final int $stable = 8;
    private View bottomMarginView;
    private String breakingTitle;
    private TextView titleView;
    /**
     * Defaults to 0, so the title stays hidden until setState(4) is followed by an onBind call.
     */
    private int state;

    public BreakingExtendedView(Context context) {
        super(context);
        init(context);
    }

    public BreakingExtendedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public BreakingExtendedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        init(context);
    }

    public BreakingExtendedView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.inf_breaking_extended, this, true);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        titleView = root.findViewById(R.id.breakingTitleView);
        bottomMarginView = root.findViewById(R.id.breakingItemBottomMarginView);

        // The bottom spacer is shown once here, and update never hides it.
        bottomMarginView.setVisibility(View.VISIBLE);
        update();
    }

    /**
     * update visibility and content
     */
    private void update() {
        boolean isTitleEmpty = breakingTitle == null || breakingTitle.length() == 0;

        // The title is visible only in state 4 and with a non-empty text; in any other state it
        // stays GONE.
        if (isTitleEmpty && state == 4) {
            titleView.setVisibility(View.GONE);
        } else if (state == 4) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(breakingTitle);

            // Layout is requested again after the current message completes, so it picks up the
            // new text and visibility.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.requestLayout();
                }
            });
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a new title and refreshes the view
     *
     * @param breakingTitle breaking title
     */
    public void onBind(String breakingTitle) {
        this.breakingTitle = breakingTitle;
        update();
    }

    /**
     * Change state to
     *
     * @param state 1 for breaking or 4 for lightning
     */
    public void setState(int state) {
        // Only stored; the view reflects it on the next onBind call.
        this.state = state;
    }
}

/*
 * Collapsed informer row for a breaking-news item, made of a lightning icon, a title and an arrow
 * that together render one of two states. State 1 shows the stored title with an arrow and
 * switches between a one-line ellipsized form and a form of up to five lines through collapse and
 * expand. State 4 shows a fixed lightning caption with no arrow. setState and setTitle only store
 * values, so callers follow them with update, expand or collapse to redraw.
 */
package ru.belrolia.reader5.informer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.AnalyticsEvent;
import com.Analytics;
import com.ContextDrawables;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;

public final class BreakingView extends LinearLayout {
    public static final int $stable = 8;
    /**
     * Minimum row height in dp, converted to pixels in init using the display density.
     */
    private final float minHeight = 48;// dp
    private int state;
    private TextView titleView;
    private ImageView arrowView;
    private ImageView lightingView;
    /**
     * Both arrow drawables are loaded once in each constructor, before init, so update can swap
     * them without reloading.
     */
    private final Drawable arrowUp;
    private final Drawable arrowDown;
    private boolean isExpanded;
    private String titleValue;

    public BreakingView(Context context) {
        super(context);
        arrowUp = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow_up);
        arrowDown = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow);

        // Starts empty rather than null until setTitle is called.
        titleValue = "";
        init();
    }

    public BreakingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        arrowUp = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow_up);
        arrowDown = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow);

        titleValue = "";
        init();
    }

    public BreakingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        arrowUp = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow_up);
        arrowDown = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow);

        titleValue = "";
        init();
    }

    @SuppressLint("ObsoleteSdkInt")
    public BreakingView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        arrowUp = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow_up);
        arrowDown = ContextDrawables.getDrawable(getContext(), R.drawable.ic_arrow);

        titleValue = "";
        init();
    }

    private void init() {
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.inf_breaking, this, true);
        // The cast truncates the fractional pixel value: 48 dp at density 1.5 gives exactly 72 px,
        // while at density 1.33 it gives 63.84, stored as 63 px.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight, getResources().getDisplayMetrics()));

        titleView = root.findViewById(R.id.informerBreakingTitleView);
        arrowView = root.findViewById(R.id.informerBreakingRightIconView);
        lightingView = root.findViewById(R.id.informerBreakingLeftIconView);
    }

    public void collapse() {
        isExpanded = false;
        update();
    }

    public void expand() {
        AnalyticsEvent.Builder bld = new AnalyticsEvent.Builder().addParam("Action", "BreakingOpen");
        // The event is sent on every call and before the state changes, even if the view is
        // already expanded.
        Analytics.Companion.getInstance().sendEvent(ReaderApp.getInstance(), "Informer", bld.build());

        isExpanded = true;
        update();
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        // Not shown until update runs in state 1; state 4 ignores it.
        titleValue = title;
    }

    /**
     * Update the view based on a {@link #state} value: for 1 show the title
     * with an expand/collapse arrow, for 4 show the lightning caption
     * without the arrow
     */
    public void update() {
        // Any other state, including the default 0, leaves the views untouched.
        if (state != 1 && state != 4) {
            return;
        }

        if (state == 1) {
            // findViewById returns null for an id absent from the inflated layout, so each view is
            // checked before use.
            if (arrowView != null) {
                arrowView.setVisibility(VISIBLE);
            }
            if (titleView != null) {
                titleView.setText(titleValue);
            }

            // Expanded shows the red icon, up to five lines without ellipsis and an up arrow.
            // Collapsed shows the plain icon, one ellipsized line and a down arrow.
            if (isExpanded) {
                if (lightingView != null) {
                    lightingView.setImageResource(R.drawable.ic_red_lightning);
                }
                if (titleView != null) {
                    titleView.setMaxLines(5);
                }
                if (titleView != null) {
                    titleView.setEllipsize(null);
                }

                if (arrowView != null) {
                    arrowView.setImageDrawable(arrowUp);
                }
            } else {
                if (lightingView != null) {
                    lightingView.setImageResource(R.drawable.ic_lightning);
                }
                if (titleView != null) {
                    titleView.setMaxLines(1);
                }
                if (titleView != null) {
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                }

                if (arrowView != null) {
                    arrowView.setImageDrawable(arrowDown);
                }
            }
        } else if (state == 4) {
            // State 4 does not touch the ellipsize setting or isExpanded, so those carry over from
            // any earlier state 1 rendering.
            if (lightingView != null) {
                lightingView.setImageResource(R.drawable.ic_red_lightning);
            }
            if (titleView != null) {
                titleView.setText(getContext().getString(R.string.lightning_informer_caption));
            }
            if (arrowView != null) {
                // The arrow is hidden here and made visible again only when update runs with state
                // 1.
                arrowView.setVisibility(GONE);
            }

            if (titleView != null) {
                titleView.setMaxLines(1);
            }
        }
    }
}

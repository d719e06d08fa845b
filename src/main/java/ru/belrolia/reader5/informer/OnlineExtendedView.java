package ru.belrolia.reader5.informer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.ria.ria.R;
import ru.belrolia.riadata.informer.Broadcasting;

/**
 * Extended online block with up to four broadcast rows, a title and a bottom spacer.
 */
public final class OnlineExtendedView extends LinearLayout {
    public static final int $stable = 8;
    private List<OnlineExtendedItemView> broadcastingViews = new ArrayList<>();
    /**
     * One id per row; update() shows the broadcast at the view's position in that row.
     */
    private final int[] broadcastingViewsIds = new int[]{R.id.onlineItemView0, R.id.onlineItemView1, R.id.onlineItemView2, R.id.onlineItemView3};
    private List<Broadcasting> unseenBr = new ArrayList<>();
    private String onlineTitle;
    private TextView titleView;
    private View bottomMarginView;

    public OnlineExtendedView(Context context) {
        super(context);

        init(context);
    }

    public OnlineExtendedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public OnlineExtendedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        init(context);
    }

    @SuppressLint("ObsoleteSdkInt")
    public OnlineExtendedView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.inf_online_extended, this, true);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        for (int broadcastingViewsId : broadcastingViewsIds) {
            // Searches the inflated children; a missing id would add null and fail in update().
            OnlineExtendedItemView view = findViewById(broadcastingViewsId);
            broadcastingViews.add(view);
        }

        titleView = root.findViewById(R.id.onlineTitleView);
        bottomMarginView = root.findViewById(R.id.onlineItemBottomMarginView);

        update();
    }

    /**
     * show or hide the broadcasting items, {@link #titleView} and {@link #bottomMarginView}
     * depending on {@link #unseenBr} and {@link #onlineTitle}
     */
    private void update() {
        boolean isBottomMarginVisible = false;
        int size = broadcastingViews.size();

        for (int i = 0; i < size; i++) {
            // A row is shown for each broadcast, up to four; the remaining rows stay hidden.
            if (i < unseenBr.size()) {
                broadcastingViews.get(i).setVisibility(View.VISIBLE);
                broadcastingViews.get(i).onBind(unseenBr.get(i));
                isBottomMarginVisible = true;
            } else {
                broadcastingViews.get(i).setVisibility(View.GONE);
            }
        }

        // The spacer stays visible when the list is empty. With one to three items, the visible
        // rows keep the spacer shown.
        if (unseenBr.isEmpty()) {
            isBottomMarginVisible = true;
        }

        boolean isTitleEmpty = onlineTitle == null || onlineTitle.length() == 0;

        if (isTitleEmpty) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(onlineTitle);
            isBottomMarginVisible = true;
        }

        if (isBottomMarginVisible) {
            if (bottomMarginView != null) {
                bottomMarginView.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomMarginView != null) {
                bottomMarginView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets new data and refreshes the view
     *
     * @param onlineTitle       online title
     * @param unseenBroadcasts  broadcastings
     */
    public void onBind(String onlineTitle, List<Broadcasting> unseenBroadcasts) {
        // Keeps the caller's list rather than a copy, so later changes to it appear on the next
        // update.
        unseenBr = unseenBroadcasts;
        this.onlineTitle = onlineTitle;

        update();
    }
}

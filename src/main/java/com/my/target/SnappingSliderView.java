/*
 * Hosts a snapping RecyclerView carousel inside a FrameLayout and reports which item positions are
 * at least half visible. The constructor wires the recycler, a ScrollLayoutManager and a
 * GravitySnapHelper together, with this view registered as the layout manager's scroll listener
 * and the recycler's move-stop listener. When movement stops, or after updateGravity,
 * notifyVisibleItems works out the visible range and hands it to the single registered
 * ValuesListener. setSelectedIndex snaps through the same helper, and updateGravity switches it
 * between centre and start snapping depending on card width.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.NonNull3;
import com.Nullable2;

public class SnappingSliderView extends FrameLayout implements SliderRecyclerView.MoveStopListener, ScrollLayoutManager.ScrollListener, BannerLayout {
    @Nullable2
    private BannerLayout.ValuesListener visibilityListener;
    @NonNull3
    private final GravitySnapHelper snapHelper;
    @NonNull3
    private final LinearLayoutManager layoutManager;
    @NonNull3
    private final SliderRecyclerView recyclerView;

    public SnappingSliderView(@NonNull3 Context context) {
        super(context);
        this.recyclerView = new SliderRecyclerView(context);
        ScrollLayoutManager scrollLayoutManager = new ScrollLayoutManager(context);
        scrollLayoutManager.setScrollListener(this);
        this.recyclerView.setLayoutManager(scrollLayoutManager);
        this.layoutManager = scrollLayoutManager;
        // Gravity 17 is Gravity.CENTER, so snapping starts centred until updateGravity decides
        // otherwise.
        GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(17);
        this.snapHelper = gravitySnapHelper;
        gravitySnapHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setMoveStopListener(this);
        // The recycler fills this frame; -1 is MATCH_PARENT in both directions.
        addView(this.recyclerView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setAdapter(@NonNull3 BannerAdapter bannerAdapter) {
        this.recyclerView.setAdapter(bannerAdapter);
    }

    @Override
    public void setListener(@NonNull3 BannerLayout.ValuesListener valuesListener) {
        // Only one listener is kept, and a later call replaces it; until one is set,
        // notifyVisibleItems returns without doing any work.
        this.visibilityListener = valuesListener;
    }

    @Override
    public void onMoveStop() {
        notifyVisibleItems();
    }

    /**
     * Example: the first visible item is 2 at 30 percent and the last is 5 at 80 percent, so the
     * range is trimmed to 3..5 and {3,4,5} is reported. A lone item 4 at 40 percent trims to first
     * 5 and last 3, so nothing is reported.
     */
    private void notifyVisibleItems() {
        int[] positions;
        if (this.visibilityListener == null) {
            return;
        }
        int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        // Negative positions mean no item is laid out, for example with an empty adapter, so
        // nothing is reported.
        if (findFirstVisibleItemPosition < 0 || findLastVisibleItemPosition < 0) {
            return;
        }
        // Edge items that are less than half visible are not reported
        int firstPosition = isViewHidden(this.layoutManager.findViewByPosition(findFirstVisibleItemPosition)) ? findFirstVisibleItemPosition + 1 : findFirstVisibleItemPosition;
        int lastPosition = isViewHidden(this.layoutManager.findViewByPosition(findLastVisibleItemPosition)) ? findLastVisibleItemPosition - 1 : findLastVisibleItemPosition;
        if (firstPosition > lastPosition) {
            return;
        }
        if (firstPosition == lastPosition) {
            positions = new int[]{firstPosition};
        } else {
            int[] range = new int[(lastPosition - firstPosition) + 1];
            for (int index = 0; index < range.length; index++) {
                range[index] = firstPosition;
                firstPosition++;
            }
            positions = range;
        }
        this.visibilityListener.onValuesChanged(positions);
    }

    private boolean isViewHidden(@Nullable2 View view) {
        // Exactly 50 percent counts as visible; only values strictly below it count as hidden.
        return ViewUtils.getVisiblePercent(view) < 50.0d;
    }

    @Override
    public boolean isVisibleAt(int position) {
        // Uses completely visible bounds, which is stricter than the half-visible rule used for
        // reporting.
        return position >= this.layoutManager.findFirstCompletelyVisibleItemPosition() && position <= this.layoutManager.findLastCompletelyVisibleItemPosition();
    }

    @Override
    public void setSelectedIndex(int index) {
        this.snapHelper.snapToPosition(index);
    }

    @Override
    public void updateGravity() {
        int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
        View findViewByPosition = findFirstCompletelyVisibleItemPosition >= 0 ? this.layoutManager.findViewByPosition(findFirstCompletelyVisibleItemPosition) : null;
        // Center the snap when a single card takes up most of the width
        if (this.recyclerView.getChildCount() != 0 && findViewByPosition != null && getWidth() <= findViewByPosition.getWidth() * 1.7) {
            this.snapHelper.setGravity(17);
        } else {
            this.snapHelper.setGravity(GravityCompat.START);
        }
        // Re-reports visibility after the gravity change so the listener sees the range for the
        // current layout.
        notifyVisibleItems();
    }
}

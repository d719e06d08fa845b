/*
 * A popup column of media items anchored to the bottom of its area. From the bottom padding upward
 * it stacks a close button, a thin divider and a ListView, all sharing one left edge and a width
 * capped at maxWidth. setItems wires the adapter and click routing: tapping a row calls
 * PickerListener.onItemSelected, while the close button or this view's own area calls onCancel.
 * Each row is a Button drawn by ItemAdapter with a pressed-state background, a ripple on API 21
 * and above, and rounded top corners on the first row. slideIn animates only the list.
 */
package com.my.target;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.IconUtils;
import com.NonNull3;
import com.Nullable2;

import java.util.List;

public class ListPopupView extends FrameLayout {

    @NonNull3
    public final ListView listView;

    /**
     * Caps the width shared by all three children, including padding, before padding is removed in
     * onMeasure.
     */
    private final int maxWidth;
    /**
     * Used both as the divider's exact height and as a deduction from the list's height budget.
     */
    private final int dividerHeight;

    @NonNull3
    public final ImageButton closeButton;

    @NonNull3
    public final View divider;

    public ListPopupView(@NonNull3 Context context) {
        super(context);

        this.listView = new ListView(context);
        DimenUtils dimenUtils = DimenUtils.from(context);
        this.maxWidth = dimenUtils.toPx(500);
        this.dividerHeight = dimenUtils.toPxFloat(0.5f);

        this.closeButton = new ImageButton(context);
        this.closeButton.setImageBitmap(IconUtils.closeIcon(context));
        DimenUtils.applyStyle(closeButton, Color.WHITE, 0xFFCFCFCF);

        this.divider = new View(context);
        divider.setBackgroundColor(0xFFB1B1B1);

        addView(listView);
        addView(divider);
        addView(closeButton);
    }

    /**
     * Public entry to the row background: isFirst rounds only the top corners so the first row
     * matches the top of the popup.
     */
    public static Drawable makeBackground(DimenUtils dimen, boolean isFirst) {
        return buildItemBackground(dimen, isFirst);
    }

    @NonNull3
    private static Drawable buildItemBackground(@NonNull3 DimenUtils dimen, boolean isFirst) {
        GradientDrawable rippleMask = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.WHITE, Color.WHITE}
        );

        GradientDrawable downState = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFCFCFCF, 0xFFCFCFCF}
        );

        if (isFirst) {
            float r = dimen.toPx(8);
            // Corner radii go in pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two top corners get radius r.
            float[] r0a = {r, r, r, r, 0, 0, 0, 0};
            rippleMask.setCornerRadii(r0a);
            downState.setCornerRadii(r0a);
        }

        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so pressed must be added before
        // the wildcard, which matches every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, downState);
        bg.addState(StateSet.WILD_CARD, rippleMask);

        // On API 21 and above the state list becomes the ripple's content with a null mask; older
        // devices get the plain state list.
        return Build.VERSION.SDK_INT >= 21
                ? new RippleDrawable(
                new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_pressed}, StateSet.WILD_CARD},
                        new int[]{
                                DimenUtils.rippleColor(0xFFCFCFCF),
                                DimenUtils.rippleColor(Color.WHITE)
                        }
                ),
                bg,
                null)
                : bg;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres the column within r but never left of the padding. For example, with r=1080 and
        // a list width of 1000, x=40; with a left padding of 48, x becomes 48.
        int x = Math.max((r - listView.getMeasuredWidth()) / 2, getPaddingLeft());
        // The layout is built bottom-up: the button rests on the bottom padding, the divider sits
        // on the button's top, and the list sits on the divider's top.
        closeButton.layout(
                x,
                b - getPaddingBottom() - closeButton.getMeasuredHeight(),
                x + closeButton.getMeasuredWidth(),
                b - getPaddingBottom()
        );
        divider.layout(x, closeButton.getTop() - divider.getMeasuredHeight(), x + divider.getMeasuredWidth() , closeButton.getTop());
        listView.layout(x, divider.getTop() - listView.getMeasuredHeight(), x + listView.getMeasuredWidth() , divider.getTop());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMS = MeasureSpec.getSize(widthMeasureSpec);
        int heightMS = MeasureSpec.getSize(heightMeasureSpec);
        // For example, with a width of 1200, a maxWidth of 1000 and padding of 16 on each side,
        // the content width is 968.
        int contentWidth = Math.min(widthMS, maxWidth) - getPaddingLeft() - getPaddingRight();
        int contentHeight = heightMS - getPaddingTop() - getPaddingBottom();

        closeButton.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                contentHeight
        );

        divider.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY)
        );

        // AT_MOST lets a short list wrap its rows, sitting just above the divider. A long list is
        // limited to whatever height the button and divider leave.
        listView.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        contentHeight - dividerHeight - closeButton.getMeasuredHeight(),
                        MeasureSpec.AT_MOST
                )
        );

        // This view takes its full given size, so the empty area around the column still receives
        // touches, which setItems routes to dismissal.
        setMeasuredDimension(widthMS, heightMS);
    }

    public void slideIn() {
        // The list starts 512 units below its final place and rises over 300 ms. setFillAfter
        // keeps it at the end position once the animation finishes.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 512, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        listView.startAnimation(anim);
    }

    public void setItems(@Nullable2 List<BannerSlot.MediaItem2> itemList, @NonNull3 PickerListener listener) {
        // A null list returns early and leaves any earlier adapter and listeners in place.
        if (itemList == null) {
            return;
        }
        final ItemAdapter itemAdapter = new ItemAdapter(itemList);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new ItemClickListener(listener, itemList));

        View.OnClickListener dismisser = new DismissClickListener(listener);
        closeButton.setOnClickListener(dismisser);
        // Sharing one listener means the close button and taps on this view outside its children
        // both produce onCancel.
        setOnClickListener(dismisser);
    }

    public interface PickerListener {

        void onItemSelected(@NonNull3 BannerSlot.MediaItem2 item, @NonNull3 Context context);

        void onCancel();
    }

    public static class ItemAdapter extends BaseAdapter {

        @NonNull3
        private final List<BannerSlot.MediaItem2> items;

        public ItemAdapter(@NonNull3 List<BannerSlot.MediaItem2> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a fresh Button is built for every row. Making it
            // non-focusable and non-clickable lets the ListView receive the tap and call its
            // OnItemClickListener.
            Button b = new Button(parent.getContext());
            b.setFocusable(false);
            b.setFocusableInTouchMode(false);
            b.setClickable(false);
            DimenUtils dimen = DimenUtils.from(parent.getContext());
            int px = dimen.toPx(24);
            b.setPadding(px, b.getPaddingTop(), px, b.getPaddingBottom());
            b.setAllCaps(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Removing the state list animator drops the default press elevation, so rows stay
                // flat.
                b.setStateListAnimator(null);
            }
            b.setLines(1);
            b.setTextColor(Color.BLACK);
            b.setEllipsize(TextUtils.TruncateAt.END);
            b.setTypeface(null, Typeface.NORMAL);
            b.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            b.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Only row 0 gets rounded top corners.
                b.setBackground(makeBackground(dimen, position == 0));
            } else {
                //noinspection deprecation
                b.setBackgroundDrawable(makeBackground(dimen, position == 0));
            }

            // A position outside the list leaves the row's text unset; otherwise the row shows the
            // item's url.
            if (position >= 0 && position < items.size()) {
                BannerSlot.MediaItem2 item = items.get(position);
                b.setText(item.url);
            }
            return b;
        }
    }

    public static class ItemClickListener implements AdapterView.OnItemClickListener {

        @NonNull3
        private final PickerListener listener;
        @NonNull3
        private final List<BannerSlot.MediaItem2> items;

        public ItemClickListener(@NonNull3 PickerListener listener, @NonNull3 List<BannerSlot.MediaItem2> items) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions outside the list are ignored rather than indexed.
            if (position >= 0 && position < items.size()) {
                listener.onItemSelected(items.get(position), view.getContext());
            }
        }
    }

    public static class DismissClickListener implements View.OnClickListener {

        @NonNull3
        private final PickerListener listener;

        public DismissClickListener(@NonNull3 PickerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Only reports the cancellation; closing anything is up to the listener.
            listener.onCancel();
        }
    }
}

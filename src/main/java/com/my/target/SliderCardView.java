/*
 * Shows ad banners as a horizontal carousel of cards that snaps to one card at a time, and reports
 * selections and clicks to a CardListener. init, or loadBanners directly, stores the list and sets
 * the card aspect ratio from the first banner's landscape or portrait image. It then installs a
 * SliderAdapter that builds one NativeAdView2 per banner. When a scroll settles, the first
 * completely visible card becomes the current one. The shared click listener either reports a
 * click on that card or smooth-scrolls the clicked card into place. A configuration change works
 * out the ratio again, rebinds every card and scrolls back to the current card.
 */
package com.my.target;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Banner2;
import com.NativeAdView2;
import com.NonNull3;
import com.Nullable2;
import com.SettingItem;
import com.my.target.common.models.AdModel;

import java.util.List;

public class SliderCardView extends RecyclerView {

    /**
     * One listener instance is given to every card the adapter binds; it reads this view's
     * scrolling, banners and layoutManager state.
     */
    @NonNull3
    private final View.OnClickListener clickListener = new ItemClickListener();

    @NonNull3
    private final PagerSnapHelper snapHelper;

    @NonNull3
    private final RatioLayoutManager layoutManager;

    @Nullable2
    private CardListener cardListener;

    @Nullable2
    private List<Banner2> banners;
    /**
     * True whenever the scroll state is not idle; card clicks are ignored for that whole time.
     */
    private boolean scrolling;
    /**
     * Index last stored as the selected card; it stays -1 until banners are loaded or a completely
     * visible card is found after a scroll settles.
     */
    private int currentPosition = -1;


    public SliderCardView(@NonNull3 Context context) {
        super(context);
        // The layout manager is created here but only attached in init, after loadBanners has set
        // the adapter.
        layoutManager = new RatioLayoutManager(getContext());

        setHasFixedSize(true);
        // The snap helper settles drags and flings on a single card, and the click handler also
        // uses it to measure how far a card is from its snap position.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Notifies the listener only when the completely visible card differs from the stored one, so
     * repeated idle events on the same card do not fire onBannerSelected again.
     */
    private void updateCurrentPosition() {
        int center = layoutManager.findFirstCompletelyVisibleItemPosition();
        // A negative index means no card is completely visible, so the stored position is left as
        // it was.
        if (center < 0) {
            return;
        }
        if (currentPosition != center) {
            currentPosition = center;
            if (cardListener != null && banners != null) {
                cardListener.onBannerSelected(center, banners.get(center));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (banners != null && !banners.isEmpty()) {
            SettingItem setting;
            Banner2 banner = banners.get(0);
            // The ratio follows the new orientation but is taken from the first banner only; if
            // that banner lacks the matching image, the previous ratio stays.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setting = banner.getLandscapeImage();
                if (setting != null) {
                    layoutManager.setAspectRatio(setting.getWidth(), setting.getHeight());
                }
            } else {
                setting = banner.getPortraitImage();
                if (setting != null) {
                    layoutManager.setAspectRatio(setting.getWidth(), setting.getHeight());
                }
            }
        }

        super.onConfigurationChanged(newConfig);

        // Rebinding every item matters because fillCard reads the orientation from resources at
        // bind time, so each card picks the image for the new orientation.
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The scroll is posted 100 ms later instead of running now, so that it acts on the layout
        // built after the rebinding.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(currentPosition, layoutManager.getCenteringOffset());
            }
        }, 100);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrolling = (state != SCROLL_STATE_IDLE);

        // Selection is checked only once scrolling stops, so cards passed over during a fling are
        // never reported.
        if (!scrolling) {
            updateCurrentPosition();
        }
    }

    @VisibleForTesting
    public void setBanners(@NonNull3 List<Banner2> banners) {
        this.banners = banners;
    }

    public void setSliderCardListener(@Nullable2 CardListener cardListener) {
        this.cardListener = cardListener;
    }

    public void init(@NonNull3 List<Banner2> banners, int layoutType) {
        // If the window manager or display is null, size stays 0 by 0; width > height is then
        // false, so the portrait image sets the ratio.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        Point size = new Point();

        if (display != null) {
            display.getSize(size);
        }
        loadBanners(banners, layoutType, size.x, size.y);
        setLayoutManager(layoutManager);
    }

    @VisibleForTesting
    public void loadBanners(@NonNull3 List<Banner2> banners, int layoutType, int width, int height) {
        this.banners = banners;

        if (!banners.isEmpty()) {
            Banner2 mainBanner = banners.get(0);
            SettingItem setting;
            if (width > height) {
                setting = mainBanner.getLandscapeImage();
                if (setting != null) {
                    layoutManager.setAspectRatio(setting.getWidth(), setting.getHeight());
                }
            } else {
                setting = mainBanner.getPortraitImage();
                if (setting != null) {
                    layoutManager.setAspectRatio(setting.getWidth(), setting.getHeight());
                }
            }

            SliderAdapter adapter = new SliderAdapter(banners, layoutType, getResources());
            adapter.setClickListener(clickListener);
            super.setAdapter(adapter);

            // The first card is reported here because an initial load produces no scroll event;
            // the listener must be set before this call to receive it.
            currentPosition = 0;
            if (cardListener != null) {
                cardListener.onBannerSelected(0, banners.get(0));
            }
        }
    }

    public interface CardListener {
        void onBannerClick(@NonNull3 Banner2 banner);

        void onBannerSelected(int position, @NonNull3 Banner2 banner);
    }

    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // This also stops a click from starting a second smooth scroll while one is already
            // running.
            if (scrolling) {
                return;
            }

            // Maps the clicked view to the card that is a direct child of the list; null means the
            // view is not inside a card.
            View itemView = layoutManager.findContainingItemView(view);

            if (itemView == null) {
                return;
            }

            // Only the current card reports a click, using that card's adapter position to pick
            // the banner.
            if (layoutManager.isFirstCompletelyVisible(itemView)) {
                if (cardListener != null && banners != null) {
                    cardListener.onBannerClick(banners.get(layoutManager.getPosition(itemView)));
                }
            } else {
                // A click on a card that is not the current one scrolls it into place
                int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, itemView);
                if (snapDistance != null) {
                    // Only the horizontal distance is used, because the carousel scrolls sideways.
                    smoothScrollBy(snapDistance[0], 0);
                }
            }
        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        @NonNull3
        private final NativeAdView2 sliderCard;

        public CardViewHolder( @NonNull3 NativeAdView2 sliderCard) {
            super(sliderCard);
            this.sliderCard = sliderCard;
        }

        public NativeAdView2 getSliderCard() {
            return sliderCard;
        }
    }

    public static class SliderAdapter extends RecyclerView.Adapter {

        @NonNull3
        private final Resources resources;

        @NonNull3
        private final List<Banner2> banners;

        private final int layoutType;

        @Nullable2
        private View.OnClickListener clickListener;

        public SliderAdapter(@NonNull3 List<Banner2> banners, int layoutType, @NonNull3 Resources resources) {
            this.banners = banners;
            this.layoutType = layoutType;
            this.resources = resources;
        }

        /**
         * Chooses the landscape or portrait image by the current resource orientation, then sets
         * the optional age label.
         */
        private void fillCard(@NonNull3 Banner2 banner, @NonNull3 NativeAdView2 sliderCard) {
            AdModel landscapeImage = banner.getLandscapeImage();
            AdModel portraitImage = banner.getPortraitImage();

            AdModel image;

            Configuration configuration = resources.getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                image = landscapeImage;
            } else {
                image = portraitImage;
            }

            // Fall back to whichever image is available
            if (image == null) {
                // For example, in landscape a banner with only a portrait image still shows that
                // portrait image.
                image = landscapeImage == null ? portraitImage : landscapeImage;
            }
            if (image != null) {
                sliderCard.setImage(image);
            }

            String ageRestrictions = banner.getAgeRestrictions();
            // The label is set only when the string is non-null and non-empty.
            if (!TextUtils.isEmpty(ageRestrictions)) {
                sliderCard.setAgeRestrictions(ageRestrictions);
            }
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The first position gets type 1 and the last gets type 2, with 0 for the rest; a
            // one-item list gets 1 because position 0 is tested first.
            if (position == 0) {
                return 1;
            } else if (position == banners.size() - 1) {
                return 2;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull3 RecyclerView.ViewHolder holder, int position) {
            bindHolder((CardViewHolder) holder, position);
        }

        @NonNull3
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull3 ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(@NonNull3 RecyclerView.ViewHolder holder) {
            recycleHolder((CardViewHolder) holder);
        }

        public void recycleHolder(@NonNull3 CardViewHolder holder) {
            // A pooled card has its listener cleared so it cannot report clicks; bindHolder sets
            // the listener again on reuse.
            holder.getSliderCard().setOnClickListener(null);
            super.onViewRecycled(holder);
        }

        public void bindHolder(@NonNull3 CardViewHolder holder, int position) {
            fillCard(banners.get(position), holder.getSliderCard());
            // The listener is attached after filling, so the card is clickable only once it shows
            // its banner.
            holder.getSliderCard().setOnClickListener(clickListener);
        }

        @NonNull3
        public CardViewHolder createHolder(@NonNull3 ViewGroup parent, int viewType) {
            NativeAdView2 sliderCard = new NativeAdView2(parent.getContext(), layoutType);

            // Each card fills the parent, so a single card takes up the whole width and height of
            // the slider.
            sliderCard.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new CardViewHolder(sliderCard);
        }

        public void setClickListener(@Nullable2 View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}

/*
 * Lays out catalog multimedia feeds as two equal columns of cards plus one wide card when the
 * count is odd. Each onBind clears both columns, hides the wide card and sizes the columns from
 * mScreenWidth minus the side margins. It then builds a new CatalogMultimediaCardView for each
 * feed and alternates the cards between the columns. setScreenWidth must come before onBind, since
 * the width is only read from that field. Companion narrows an item view by a fixed dp amount on
 * non-tablet devices.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.BaseViewHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.DeviceUtils;
import com.FontScaler;
import com.ResourceIds2;
import com.ScreenUtils2;

import ru.belrolia.reader5.data.catalog.CatalogMultimediaItem;
import ru.belrolia.reader5.data.catalog.FeedItem;
import ru.belrolia.reader5.ui.view.CatalogMultimediaCardView;

public class CatalogMultimediaHolder extends BaseViewHolder {
    public static final int MARGIN_TABLET = 90;
    public static final Companion Companion = new Companion(null);
    private RelativeLayout mainLayout;
    private final LinearLayout leftColumn;
    private final LinearLayout rightColumn;
    private CatalogMultimediaCardView lastImageLayout;
    /**
     * Width in pixels, set only through setScreenWidth and 0 until then.
     */
    private int mScreenWidth;
    /**
     * Side margin in dp before the non-tablet increase below.
     */
    private int mPhoneMargin = 14;

    public CatalogMultimediaHolder(View itemView) {
        super(itemView);

        View findViewById = itemView.findViewById(ResourceIds2.multimedia_item_layout);
        this.mainLayout = (RelativeLayout) findViewById;
        View findViewById2 = itemView.findViewById(ResourceIds2.multimedia_item_left_column);
        this.leftColumn = (LinearLayout) findViewById2;
        View findViewById3 = itemView.findViewById(ResourceIds2.multimedia_item_right_column);
        this.rightColumn = (LinearLayout) findViewById3;
        View findViewById4 = itemView.findViewById(ResourceIds2.multimedia_last_image_view);
        this.lastImageLayout = (CatalogMultimediaCardView) findViewById4;
    }

    public void setScreenWidth(int width) {
        this.mScreenWidth = width;
    }

    public final RelativeLayout getMainLayout() {
        return this.mainLayout;
    }

    public final void onBind(CatalogMultimediaItem pCatalogMultimediaItem, View.OnClickListener pFeedOnClickListener) {
        this.leftColumn.removeAllViews();
        this.rightColumn.removeAllViews();
        this.lastImageLayout.setVisibility(View.GONE);

        // Tablets keep 14 dp per side and other devices use 106 dp. For example, with a 1080 px
        // width and 636 px returned for the phone's 212 dp, each column gets (1080 - 636) / 2 =
        // 222 px.
        int pMargin = mPhoneMargin;
        if (!DeviceUtils.isTablet()) {
            pMargin += 92;
        }

        // The margin is applied on both sides of the screen
        int cardWidth = (this.mScreenWidth - (int) ScreenUtils2.INSTANCE.dpToPx(itemView.getContext(), pMargin * 2)) / 2;
        
        // Both columns get the same width, so the left and right cards line up.
        ViewGroup.LayoutParams leftParams = this.leftColumn.getLayoutParams();
        leftParams.width = cardWidth;
        this.leftColumn.setLayoutParams(leftParams);

        ViewGroup.LayoutParams rightParams = this.rightColumn.getLayoutParams();
        rightParams.width = cardWidth;
        this.rightColumn.setLayoutParams(rightParams);

        if (!pCatalogMultimediaItem.getFeeds().isEmpty()) {
            // With an even count every feed goes into the columns; with an odd count the last one
            // goes to the wide card.
            boolean isEven = pCatalogMultimediaItem.getFeeds().size() % 2 == 0;
            
            int index = 0;
            for (FeedItem feedItem : pCatalogMultimediaItem.getFeeds()) {
                FeedItem feed = pCatalogMultimediaItem.getFeeds().get(index);

                // With an odd count the last feed goes to lastImageLayout at a 2.7 ratio;
                // lastImageLayout is hidden at the start of each bind and shown only here.
                if (!isEven && index == pCatalogMultimediaItem.getFeeds().size() - 1) {
                    this.lastImageLayout.setVisibility(View.VISIBLE);
                    this.lastImageLayout.setClickListener(pFeedOnClickListener);
                    this.lastImageLayout.setImageRatio(2.7d);
                    this.lastImageLayout.setTagFeedId(ResourceIds2.catalog_item_tag_feed_id, feed.getFeedId());
                    this.lastImageLayout.setTypeIcon(feed.getFeedId());
                    this.lastImageLayout.setName(feed.getName());
                    // Feeds with id "victorina" or "polls" get their icon and name but no
                    // background image.
                    if (!"victorina".equals(feed.getFeedId()) && !"polls".equals(feed.getFeedId())) {
                        this.lastImageLayout.setImage(feed.getBackgroundUrl());
                    }
                } else {
                    // A new card is built for each feed on every bind; cards from the last bind
                    // were already removed by removeAllViews.
                    CatalogMultimediaCardView card = new CatalogMultimediaCardView(itemView.getContext());
                    card.setTag(ResourceIds2.catalog_item_tag_section_id, feedItem.getSectionId());
                    card.setTagFeedId(ResourceIds2.catalog_item_tag_feed_id, feed.getFeedId());
                    card.setClickListener(pFeedOnClickListener);
                    card.setImageRatio(1.5d);
                    card.setTypeIcon(feed.getFeedId());
                    card.setName(feed.getName());
                    if (!"victorina".equals(feed.getFeedId()) && !"polls".equals(feed.getFeedId())) {
                        card.setImage(feed.getBackgroundUrl());
                    }

                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                    int margin = (int) ScreenUtils2.INSTANCE.dpToPx(itemView.getContext(), 5.0f);
                    // The 5 dp vertical spacing is set as outer margins when the font is scaled
                    // and as inner padding otherwise.
                    if (FontScaler.isScaled()) {
                        params.setMargins(0, margin, 0, margin);
                    } else {
                        card.setPadding(0, margin, 0, margin);
                    }
                    card.setLayoutParams(params);

                    // Even indices fill the left column and odd ones the right. With 5 feeds, 0
                    // and 2 go left, 1 and 3 go right, and 4 goes to the wide card.
                    if (index % 2 == 0) {
                        this.leftColumn.addView(card);
                    } else {
                        this.rightColumn.addView(card);
                    }
                }
                index++;
            }
        }
    }

    public final void setMainLayout(RelativeLayout relativeLayout) {
        this.mainLayout = relativeLayout;
    }

    public static final class Companion {
        
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Does nothing on tablets; elsewhere it sets the view's width to the given width minus 180
         * dp.
         */
        public final void setupLayoutParamsForItemTabletList(View pItemView, int width) {
            if (DeviceUtils.isTablet()) {
                return;
            }
            int newWidth = width - ((int) ScreenUtils2.INSTANCE.dpToPx(pItemView.getContext(), 180.0f));
            ViewGroup.LayoutParams params = pItemView.getLayoutParams();
            params.width = newWidth;
            pItemView.setLayoutParams(params);
        }
    }
}

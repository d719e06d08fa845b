/*
 * Builds a grid of tappable feed names for one catalog rubric: two columns on phones and three on
 * tablets, with the middle column hidden on phones. The constructor finds the layout and the
 * column containers once. onBind works out each column's width from the width stored by
 * setScreenWidth, so that width must be set before binding. onBind then creates one centred,
 * single-line text cell per feed, tags it with the feed's section and feed ids, and gives every
 * cell the same click listener.
 */
package ru.belrolia.reader5.holder.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.BaseViewHolder;
import com.ColorResources;
import com.ContextCompatHelper;
import com.DeviceUtils;
import com.FontScaler;
import com.ResourceIds2;
import com.ScreenUtils2;
import com.StyleResourceIds;

import java.util.Iterator;

import ru.belrolia.reader5.data.catalog.CatalogRubricItem;
import ru.belrolia.reader5.data.catalog.FeedItem;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class CatalogRubricHolder extends BaseViewHolder {
    private final LinearLayout leftColumn;
    private final LinearLayout middleColumn;
    private final LinearLayout rightColumn;

    private RelativeLayout mainLayout;
    /**
     * Margin in dp on each side, converted to pixels in onBind; tablets use 80 + 2 × 18 = 116 dp
     * instead.
     */
    private int mPhoneMargin = 18;
    /**
     * Pixel width that column widths are derived from; it stays 0 until setScreenWidth is called.
     */
    private int mScreenWidth;
    public static final int MARGIN_TABLET = 80;
    public static final int $stable = 8;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * On tablets the item becomes the parent width minus 160 dp; on phones its layout params
         * are left untouched.
         */
        public final void setupLayoutParamsForItemTabletList(View pItemView, int parentWidth) {
            if (!DeviceUtils.isPhone()) {
                int itemWidth = parentWidth - (int) ScreenUtils2.INSTANCE.dpToPx(pItemView.getContext(), (float) 160);
                ViewGroup.LayoutParams itemParams = pItemView.getLayoutParams();
                itemParams.width = itemWidth;
                pItemView.setLayoutParams(itemParams);
            }
        }
    }

    public CatalogRubricHolder(View itemView) {
        super(itemView);
        View layoutView = itemView.findViewById(ResourceIds2.rubric_item_layout);
        this.mainLayout = (RelativeLayout) layoutView;
        View leftView = itemView.findViewById(ResourceIds2.rubric_item_left_column);
        this.leftColumn = (LinearLayout) leftView;
        View middleView = itemView.findViewById(ResourceIds2.rubric_item_middle_column);
        this.middleColumn = (LinearLayout) middleView;
        View rightView = itemView.findViewById(ResourceIds2.rubric_item_right_column);
        this.rightColumn = (LinearLayout) rightView;
    }

    public final RelativeLayout getMainLayout() {
        return this.mainLayout;
    }

    public final void onBind(CatalogRubricItem pCatalogRubricItem, View.OnClickListener pFeedOnClickListener) {
        // Cells are created anew on every bind, so a reused holder would pile up old cells without
        // these clears.
        this.leftColumn.removeAllViews();
        this.middleColumn.removeAllViews();
        this.rightColumn.removeAllViews();
        int margin = this.mPhoneMargin;
        int column = 0;
        // 8 is View.GONE; on tablets the column is set back to 0, View.VISIBLE.
        this.middleColumn.setVisibility(8);
        int columnQty = 2;
        // Tablets lay the feeds out in three columns, phones in two
        if (!DeviceUtils.isPhone()) {
            margin = MARGIN_TABLET + (this.mPhoneMargin * 2);
            this.middleColumn.setVisibility(0);
            columnQty = 3;
        }
        // Margins are applied on both sides. For example, a phone with a 1080 px screen at density
        // 3 gives 36 dp = 108 px, so (1080 − 108) / 2 = 486 px per column. A tablet subtracts 232
        // dp and divides by 3.
        int columnWidth = (this.mScreenWidth - ((int) ScreenUtils2.INSTANCE.dpToPx(this.itemView.getContext(), (float) (margin * 2)))) / columnQty;
        ViewGroup.LayoutParams leftParams = this.leftColumn.getLayoutParams();
        leftParams.width = columnWidth;
        this.leftColumn.setLayoutParams(leftParams);
        // The middle column is only sized on tablets, since phones keep it hidden.
        if (!DeviceUtils.isPhone()) {
            ViewGroup.LayoutParams middleParams = this.middleColumn.getLayoutParams();
            middleParams.width = columnWidth;
            this.middleColumn.setLayoutParams(middleParams);
        }
        ViewGroup.LayoutParams rightParams = this.rightColumn.getLayoutParams();
        rightParams.width = columnWidth;
        this.rightColumn.setLayoutParams(rightParams);
        // With no feeds, the cleared columns stay empty.
        if (!pCatalogRubricItem.getFeeds().isEmpty()) {
            int index = 0;
            Iterator iterator = pCatalogRubricItem.getFeeds().iterator();
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                FeedItem feedItem = (FeedItem) iterator.next();
                MediumTextView textView = new MediumTextView(this.itemView.getContext());
                textView.setTextColor(ContextCompatHelper.getColor(this.itemView.getContext(), ColorResources.label_primary));
                textView.setTag(ResourceIds2.catalog_item_tag_section_id, feedItem.getSectionId());
                textView.setTag(ResourceIds2.catalog_item_tag_feed_id, feedItem.getFeedId());
                textView.setText(feedItem.getName());
                // 17 is Gravity.CENTER; long names are cut to one line with an ellipsis at the
                // end.
                textView.setGravity(17);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (DeviceUtils.isPhone()) {
                    GlobalInjectionsKt.applyScaledFont(textView, StyleResourceIds.catalog_rubric_item_title);
                } else {
                    GlobalInjectionsKt.applyScaledFont(textView, StyleResourceIds.catalog_rubric_item_title_tablet);
                }
                textView.setOnClickListener(pFeedOnClickListener);
                // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                ScreenUtils2 screenUtils = ScreenUtils2.INSTANCE;
                Context context = this.itemView.getContext();
                // The same 10 dp spacing is an outer margin when the font is scaled and inner
                // padding otherwise.
                int innerMarginDp = (int) screenUtils.dpToPx(context, (float) 10);
                if (FontScaler.isScaled()) {
                    layoutParams.setMargins(0, innerMarginDp, 0, innerMarginDp);
                } else {
                    textView.setPadding(0, innerMarginDp, 0, innerMarginDp);
                }
                textView.setLayoutParams(layoutParams);
                // Phones alternate by index, with even indexes on the left and odd on the right.
                // Tablets cycle a counter 0→left, 1→middle, 2→right, then back to 0, so five feeds
                // land left, middle, right, left, middle.
                if (DeviceUtils.isPhone()) {
                    if (index % 2 == 0) {
                        this.leftColumn.addView(textView);
                    } else {
                        this.rightColumn.addView(textView);
                    }
                } else if (column == 0) {
                    this.leftColumn.addView(textView);
                    column++;
                } else if (column != 1) {
                    this.rightColumn.addView(textView);
                    column = 0;
                } else {
                    this.middleColumn.addView(textView);
                    column++;
                }
                index = nextIndex;
            }
        }
    }

    public final void setMainLayout(RelativeLayout relativeLayout) {
        this.mainLayout = relativeLayout;
    }

    /**
     * Only the next onBind picks this up; cells already laid out keep their old widths.
     */
    public final void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }
}

package ru.belrolia.reader5.holder.news;

import android.view.View;
import android.view.ViewGroup;

import com.BaseViewHolder;
import com.DeviceUtils;
import com.ResourceIds2;
import com.ScreenUtils2;

import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader5.settings.BestPrefHelperKt;
import ru.belrolia.reader5.ui.view.TagsFeedView;

/**
 * Tags row for pinned tags; the background image, when the layout has one, shows in the card view
 * and is made INVISIBLE in the list view, so it still keeps its space.
 */
public final class NewsPinnedTagsHolder extends BaseViewHolder {
    private final TagsFeedView tagsView;
    private final View bgView;
    public static final int $stable = 8;

    public NewsPinnedTagsHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(ResourceIds2.item_body_tags_view);
        this.tagsView = (TagsFeedView) view;
        this.bgView = itemView.findViewById(ResourceIds2.vertical_ads_card_content_bg_image_view);
    }

    public final void onBind(TagsBodyItem pData) {
        // Pinned mode is set before binding the data.
        this.tagsView.setPinnedTag();
        this.tagsView.onBind(pData);
        // The card background shows in the card view; the list view keeps its space empty.
        View view = this.bgView;
        if (view != null) {
            view.setVisibility(BestPrefHelperKt.isListUiMode() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public final void setupLayoutParamsForItemTabletList(int parentWidth) {
        // Phones and an unmeasured parent (width 0 or less) keep the current width; tablets narrow
        // the tags to parent width minus 250 dp.
        if (!DeviceUtils.isPhone() && parentWidth > 0) {
            int tagWidth = parentWidth - ((int) ScreenUtils2.INSTANCE.dpToPx(this.tagsView.getContext(), (float) 250));
            ViewGroup.LayoutParams tagsParams = this.tagsView.getLayoutParams();
            tagsParams.width = tagWidth;
            this.tagsView.setLayoutParams(tagsParams);
        }
    }
}

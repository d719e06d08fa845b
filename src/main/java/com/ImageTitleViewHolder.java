/*
 * Renders an article headline row: a bold title above a ViewPager of media. The constructor gives
 * the pager a MediaPagerAdapter built with null media. onBind replaces that content with a
 * one-item list holding the cover, passes along the full body item list, and returns the pager to
 * the first page. The title size is recomputed from the "settings_font_size" setting on every
 * bind. changeSelectedMediaPos jumps to a page without animation.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.adapter.MediaPagerAdapter;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;

public class ImageTitleViewHolder extends BaseViewHolder2 {

    private final TextView titleText;
    private final ViewPager viewPager;

    public ImageTitleViewHolder(View itemView) {
        super(itemView);

        viewPager = itemView.findViewById(R.id.item_article_image_title_enclosure_viewpager);
        MediaPagerAdapter adapter = new MediaPagerAdapter(itemView.getContext(), null);
        viewPager.setAdapter(adapter);
        titleText = itemView.findViewById(R.id.item_article_image_title_value_text_view);
        titleText.setTypeface(FontManager.getInstance().getBold());
    }

    /**
     * The scale defaults to 100 when the setting is absent, and it is always applied to the
     * resource dimension, so sizes never compound.
     */
    private void setupTypefaceSize() {
        Context context = itemView.getContext();
        int textScale = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        float textSizeBody = context.getResources().getDimension(R.dimen.text_size_article_title);
        float textSize = AppUtils.scaleFontSize(textScale, textSizeBody);
        titleText.setTextSize(textSize);
    }

    public void changeSelectedMediaPos(int pos) {
        viewPager.setCurrentItem(pos,false);
    }

    /**
     * When the item has no cover, setMedia is not called and the adapter keeps whatever media it
     * held before.
     */
    public void onBind(HeadlineBodyItem item, ArrayList<IBodyItem> bodyItems) {
        titleText.setText(item.getTitle());
        if (item.getCover() != null) {
            ArrayList<Media> coverMedia = new ArrayList<>();
            coverMedia.add(item.getCover());

            // This cast relies on the constructor having installed a MediaPagerAdapter.
            MediaPagerAdapter adapter = (MediaPagerAdapter) viewPager.getAdapter();
            adapter.setMedia(coverMedia, bodyItems);
            viewPager.setCurrentItem(0);
        }

        setupTypefaceSize();
        setupScheme();
    }

    @Override
    public void setupScheme() {
        this.itemView.setBackgroundColor(ThemeColors.getNewsBgColor(this.itemView.getContext(), this.mTheme));
    }
}

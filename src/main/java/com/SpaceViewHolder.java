/*
 * Renders a spacer row in an article body. onBind uses nothing from the SpaceItem and only
 * reapplies the theme: the news background on the row and a theme-dependent separator image
 * through ThemeColors.setBlockSeparatorImage.
 */
package com;

import android.view.View;
import android.widget.ImageView;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.SpaceItem;

public class SpaceViewHolder extends BaseViewHolder2 {
    private final ImageView spaceImage;

    public SpaceViewHolder(View itemView) {
        super(itemView);
        spaceImage = itemView.findViewById(R.id.item_body_space_image_view);
    }

    public void onBind(SpaceItem item) {
        setupScheme();
    }

    @Override
    public void setupScheme() {
        this.itemView.setBackgroundColor(ThemeColors.getNewsBgColor(this.itemView.getContext(), mTheme));
        ThemeColors.setBlockSeparatorImage(spaceImage, mTheme);
    }
}

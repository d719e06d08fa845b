/*
 * Binds a spacer entry of an article body list: the image view is looked up once, and each bind
 * only reapplies the background colour and image theme for mTheme.
 */
package com;

import android.view.View;
import android.widget.ImageView;

import ru.belrolia.reader4.data.article.body.SpaceItem;

public class EmptyBodyHolder extends BaseViewHolder {
    public ImageView spaceImageView;

    public EmptyBodyHolder(View itemView) {
        super(itemView);
        spaceImageView = (ImageView) itemView.findViewById(ResourceIds2.item_body_space_image_view);
    }

    /**
     * The SpaceItem is not read; binding only refreshes colours so a reused view picks up the
     * current theme.
     */
    public final void onBind(SpaceItem spaceItem) {
        setupScheme();
    }

    public final void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
        ThemeColors.applyImageTheme(spaceImageView, mTheme);
    }
}

/*
 * Binds a headline item that has a cover image. It shows or hides the "updating" badge from the
 * item's supplemented flag and sets the title text. It then hands the cover to a pager adapter as
 * a one-element media list and has the adapter create its first page in the frame layout. Scaled
 * fonts are applied last. Views are looked up once in the constructor and reused on every bind.
 */
package ru.belrolia.reader5.holder.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.StyleResourceIds;
import com.ResourceIds2;
import com.BaseViewHolder2;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader5.adapter.FirstItemEnclosurePagerAdapter;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleTitleImageItemHolder extends BaseViewHolder2 {
    private final TextView title, textViewUpdating;
    private final FrameLayout frameLayout;
    private final View articleUpdatingView;
    private FirstItemEnclosurePagerAdapter adapter;

    public ArticleTitleImageItemHolder(View itemView) {
        super(itemView);
        textViewUpdating = (TextView) itemView.findViewById(ResourceIds2.articleUpdatingText);
        articleUpdatingView = itemView.findViewById(ResourceIds2.articleUpdatingView);
        title = itemView.findViewById(ResourceIds2.item_article_image_title_value_text_view);
        frameLayout = itemView.findViewById(ResourceIds2.item_article_image_title_frame_layout);
        // The adapter is created once per holder, with a null second argument, and reused; each
        // bind with a cover replaces its media.
        adapter = new FirstItemEnclosurePagerAdapter(itemView.getContext(), null);
        title.setTextIsSelectable(false);
    }

    private void setupTypefaceSize() {

    }

    public void changeSelectedMediaPos(int pSelectedPos) {

    }

    public void onBind(HeadlineBodyItem pData, ArrayList<IBodyItem> mFullData) {
        // isSupplemented() may yield null; Boolean.TRUE.equals treats null like false, so the
        // badge is GONE unless the flag is exactly true.
        articleUpdatingView.setVisibility(Boolean.TRUE.equals(pData.isSupplemented()) ? View.VISIBLE : View.GONE);
        title.setText(pData.getTitle());
        Media cover = pData.getCover();
        // With no cover the adapter and frame layout are left untouched on this bind.
        if (cover != null) {
            ArrayList<Media> list = new ArrayList<>();
            list.add(cover);
            adapter.setMedia(list, mFullData);
            // Position 0 is the only page because the list holds just the cover; the frame layout
            // is passed as the container the page is created in.
            adapter.instantiateItem(frameLayout, 0);
        }
        setupTypefaceSize();
        // Fonts are reapplied on each bind, so a changed scale takes effect when the holder is
        // rebound.
        setupScheme();
    }

    @Override
    public void setupScheme() {
        GlobalInjectionsKt.applyScaledFont(textViewUpdating, StyleResourceIds.header_4);
        GlobalInjectionsKt.applyScaledFont(title, StyleResourceIds.ArticleTitleTextView);
    }
}

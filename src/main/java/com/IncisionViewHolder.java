/*
 * Renders an incision block made of an HTML body, a title, and an optional cover image with its
 * own caption. When the cover has a poster URL, the image container is shown and the title goes
 * into imageTitleText. Otherwise the container is hidden and titleText carries the title. Tapping
 * the read-also text posts an IncisionDataExpandEvent with the item and theme, leaving the
 * expansion to whoever receives the event.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.ria.ria.R;
import ru.belrolia.reader4.data.article.body.Incision;
import ru.belrolia.reader4.event.IncisionDataExpandEvent;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class IncisionViewHolder extends BaseViewHolder2 {

    private final RelativeLayout imageContainer;

    private final TextView imageTitleText;
    private final TextView titleText;
    private final TextView descriptionText;
    private final ImageView image;
    private final TextView readAlsoText;
    public boolean expanded = false;
    private final LinearLayout backgroundLayout;

    public IncisionViewHolder(View itemView) {
        super(itemView);
        this.readAlsoText = (TextView) itemView.findViewById(R.id.incision_view_read_also_text_view);
        this.backgroundLayout = (LinearLayout) itemView.findViewById(R.id.incision_view_background_layout);

        this.imageContainer = (RelativeLayout) itemView.findViewById(R.id.incision_image_container);

        this.imageTitleText = (TextView) itemView.findViewById(R.id.incision_img_title_text_view);
        this.titleText = (TextView) itemView.findViewById(R.id.incision_title_text_view);
        this.descriptionText = (TextView) itemView.findViewById(R.id.incision_descr_text_view);
        this.image = (ImageView) itemView.findViewById(R.id.incision_image_view);

        this.imageTitleText.setTypeface(FontManager.getInstance().getSemiBold());
        this.descriptionText.setTypeface(FontManager.getInstance().getRegular());
        this.titleText.setTypeface(FontManager.getInstance().getSemiBold());
    }

    private void expandIncision(Incision item, View v) {

        // The event captures mTheme as it is at click time, not at bind time.
        new IncisionDataExpandEvent(item, mTheme).post();
    }

    public void onBind(Incision item) {
        // Stays null unless a cover exists and its poster URL is non-empty, so a missing cover and
        // an empty URL both take the text-only branch.
        String poster = null;
        this.descriptionText.setText(AppUtils.htmlToSpanned(item.getBody()));
        if (item.getCover() != null && !TextUtils.isEmpty(item.getCover().getPosterUrl())) {
            poster = item.getCover().getPosterUrl();
        }

        if (!TextUtils.isEmpty(poster)) {
            this.imageContainer.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
            this.imageTitleText.setText(item.getTitle());
            ImageLoader.getInstance().displayImage(poster, this.image, ImageLoaderHelper.getInstance().getConfigAnswerQuizImage(), null);
        } else {
            this.imageContainer.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(item.getTitle());
        }
        // A new lambda is set on every bind and captures this bind's item, so a recycled holder
        // expands the item it currently shows.
        this.readAlsoText.setOnClickListener(view -> expandIncision(item, view));
        setupScheme();
    }

    public void setCollapsed() {
        // Caps the description at six lines and makes the read-also link visible.
        descriptionText.setMaxLines(6);
        readAlsoText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupScheme() {
        // The root gets a transparent color, while the inner backgroundLayout carries the visible
        // block color.
        this.itemView.setBackgroundColor(ThemeColors.getTransparentBlackColor(this.itemView.getContext(), mTheme));
        backgroundLayout.setBackgroundColor(ThemeColors.getMediaOrTitleBottomLineColor(this.itemView.getContext(), mTheme));
        this.titleText.setTextColor(ThemeColors.getArticleLinkedTextColor(this.itemView.getContext(), mTheme));
        this.descriptionText.setTextColor(ThemeColors.getCommentBodyColor(this.itemView.getContext(), mTheme));
    }

}

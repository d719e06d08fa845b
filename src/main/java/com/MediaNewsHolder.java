/*
 * Binds an article summary into a list cell that shows a cover image with the title either laid
 * over it or placed below it. onBind picks the image view, the image height and the text layout
 * from the article's type and viewType. It sizes the title from the stored font setting, then
 * calls applyTheme for colors. The cover is loaded only when its URL differs from cachedImageUrl.
 * When image loading is off, only a copy already in the disk cache is shown.
 */
package com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.core.model.Media;

public class MediaNewsHolder extends BaseViewHolder {
	public final FrameLayout imageContainer;
	public final ImageView scaledImageView;
	public final ImageView squareImageView;
	public final View shadowView;

	public final View textContainer;
	public final TextView titleView;
	public final ImageView articleIconView;
	public final View openedMarkView;

	public final int viewType;

	/**
	 * URL of the cover last requested by this holder; onBind compares it case-insensitively to
	 * decide whether to clear the views and load again.
	 */
	public String cachedImageUrl;

	public MediaNewsHolder(final View itemView, final int viewType) {
		super(itemView);

		this.viewType = viewType;

		imageContainer = (FrameLayout) itemView.findViewById(ResourceIds2.item_media_enclosure_container_images);
		scaledImageView = (ImageView) itemView.findViewById(ResourceIds2.item_media_enclosure_scaled_image_view);
		squareImageView = (ImageView) itemView.findViewById(ResourceIds2.item_media_enclosure_square_image_view);
		shadowView = itemView.findViewById(ResourceIds2.item_media_enclosure_shadow);

		textContainer = itemView.findViewById(ResourceIds2.item_media_enclosure_container_text);
		titleView = (TextView) itemView.findViewById(ResourceIds2.item_media_title_value_text_view);
		articleIconView = (ImageView) itemView.findViewById(ResourceIds2.item_news_media_article_icon);

		titleView.setTypeface(FontManager.getInstance().getRegular());

		openedMarkView = itemView.findViewById(ResourceIds2.item_news_opened_article_image_view);
		itemView.setOnClickListener(mBaseOnClickListener);
	}

	/**
	 * Size comes from FontScaler applied to the stored percentage (default 100); larger settings
	 * allow fewer lines, e.g. 110 gives 4, 127 gives 3, and 100 or less gives 10.
	 */
	private void setupTypefaceSize() {
		Context itemViewContext = itemView.getContext();
		int fontSizeUserSettings = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
		float fontSize = FontScaler.scale(fontSizeUserSettings, itemViewContext.getResources().getDimension(DimenRes.text_size_article_title));

		titleView.setTextSize(fontSize);

		if (fontSizeUserSettings > 126) {
			titleView.setMaxLines(3);
		} else if (fontSizeUserSettings > 100) {
			titleView.setMaxLines(4);
		} else {
			titleView.setMaxLines(10);
		}
		titleView.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void onBind(final ArticleShort articleShort, final int position) {
		mCurrentArticle = articleShort;

		titleView.setText(articleShort.getTitle());

		// The unread mark shows only when unread marking is on, the article has an id and it has
		// not been opened; otherwise it is hidden.
		if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false) && !TextUtils.isEmpty(articleShort.getId())) {
			if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), articleShort.getId())) {
				openedMarkView.setVisibility(View.INVISIBLE);
			} else {
				openedMarkView.setVisibility(View.VISIBLE);
			}
		} else {
			openedMarkView.setVisibility(View.INVISIBLE);
		}

		itemView.setTag(articleShort);

		final Media media = articleShort.getCover();
		// Without a cover id nothing else runs, so layout, theme, title size and icon stay as the
		// previous bind left them.
		if (media != null && !TextUtils.isEmpty(media.getId())) {
			final int EXPECTED_WIDTH = DeviceUtils.dpToPx(320);
			int targetHeight = EXPECTED_WIDTH;
			// Cartoons keep the poster's proportions: with height 900 and width 600 the ratio is
			// 1.5, so a 640-pixel width gives 960; viewType 2 uses 9/16 of the width, and anything
			// else stays square.
			if ("cartoon".equalsIgnoreCase(articleShort.getType()) && media.getPosterHeight() != 0) {
				final double ratio = (double) media.getPosterHeight() / media.getPosterWidth();
				targetHeight = (int) ((double) EXPECTED_WIDTH * ratio);
			} else if (viewType == 2) {
				targetHeight = (int) ((double) EXPECTED_WIDTH * 0.5625);
			}

			String imageUrl = null;
			if (!TextUtils.isEmpty(media.getId())) {
				imageUrl = ApiEngineHelper.getInstance().getImageUrl(itemView.getContext(), media.getIssuer(), media.getId(), targetHeight, EXPECTED_WIDTH, 10, media.getEtag());
			}

			ImageView imageView = null;
			if ("cartoon".equalsIgnoreCase(articleShort.getType())
					|| "infographics".equalsIgnoreCase(articleShort.getType())
					|| "visual_journalism_black".equalsIgnoreCase(articleShort.getType())
					|| "external".equalsIgnoreCase(articleShort.getType())) {
				imageView = scaledImageView;

				scaledImageView.setVisibility(View.VISIBLE);
				squareImageView.setVisibility(View.GONE);
			} else {
				imageView = squareImageView;

				scaledImageView.setVisibility(View.GONE);
				squareImageView.setVisibility(View.VISIBLE);
			}

			// The four types that use the scaled view put the text below the image with no shadow;
			// others lay the text over the image's bottom edge with the shadow shown.
			final boolean isCompactCell = ("cartoon".equalsIgnoreCase(articleShort.getType())
					|| "infographics".equalsIgnoreCase(articleShort.getType())
					|| "visual_journalism_black".equalsIgnoreCase(articleShort.getType())
					|| "external".equalsIgnoreCase(articleShort.getType()));

			final RelativeLayout.LayoutParams textContainerLayoutParams = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
			if (isCompactCell) {
				// An anchor of 0 clears that rule, so a recycled cell does not keep both BELOW and
				// ALIGN_BOTTOM.
				textContainerLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds2.item_media_enclosure_container_images);
				textContainerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

				shadowView.setVisibility(View.GONE);
			} else {
				textContainerLayoutParams.addRule(RelativeLayout.BELOW, 0);
				textContainerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds2.item_media_enclosure_container_images);

				shadowView.setVisibility(View.VISIBLE);
			}
			textContainer.setLayoutParams(textContainerLayoutParams);

			setupTypefaceSize();
			applyTheme(!isCompactCell);

			// The old icon is cleared and hidden before the setter runs for this article's type,
			// so a recycled cell does not carry the previous one over.
			articleIconView.setImageBitmap(null);
			articleIconView.setVisibility(View.INVISIBLE);

			final ArticleTypeIconSetter coverPlaceholderTask = new ArticleTypeIconSetter(articleIconView, articleShort.getType(), true);
			coverPlaceholderTask.run();

			// Both image views are emptied first so a recycled cell shows no stale picture while
			// the new one loads.
			if (cachedImageUrl == null || !cachedImageUrl.equalsIgnoreCase(imageUrl)) {
				scaledImageView.destroyDrawingCache();
				scaledImageView.setImageDrawable(null);
				scaledImageView.setImageBitmap(null);

				squareImageView.destroyDrawingCache();
				squareImageView.setImageDrawable(null);
				squareImageView.setImageBitmap(null);

				cachedImageUrl = imageUrl;

				if (imageUrl != null) {
					if (EXPECTED_WIDTH != 0 && targetHeight != 0) {
						// The scaled view gets width over height, e.g. 640 / 360 ≈ 1.78 for
						// viewType 2; the zero check keeps the division defined.
						double ratio = (double) EXPECTED_WIDTH / (double) targetHeight;
						((ScaledImageView) scaledImageView).setRatio(ratio);

						boolean canLoadImage = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
						boolean cached = false;
						// With loading off, the disk cache is checked so an image fetched earlier
						// can still appear.
						if (!canLoadImage) {
							File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
							if (file != null) {
								cached = file.exists();
							}
							new StringBuilder().append("Image cached:").append(cached).append(", url:").append(imageUrl);
						}

						if (canLoadImage || cached) {
							ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderHelper.getInstance().getConfigItemListArticleImage(), null);
						}
					}
				}
			}
		}
	}

	/**
	 * mTheme 1 selects black-scheme image background and foreground, any other value white;
	 * showSpecialPanel, true for overlay cells, makes the text background transparent over the
	 * image.
	 */
	public final void applyTheme(final boolean showSpecialPanel) {
		Drawable itemBackgroundDrawable;
		if (mTheme == 1) {
			imageContainer.setBackgroundResource(ColorResources.media_cell_rectangle_bg_b_theme);
			itemBackgroundDrawable = ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.menu_button_special_bg_black_scheme);
		} else {
			imageContainer.setBackgroundResource(ColorResources.media_cell_rectangle_bg_w_theme);
			itemBackgroundDrawable = ContextCompatHelper.getDrawable(itemView.getContext(), DrawableIds2.white_button_special_bg);
		}
		((FrameLayout) itemView).setForeground(itemBackgroundDrawable);

		if (showSpecialPanel) {
			textContainer.setBackgroundResource(android.R.color.transparent);
		} else if (mTheme == 0) {
			textContainer.setBackgroundResource(ColorResources.media_cell_rectangle_bg_w_theme);
		} else {
			textContainer.setBackgroundResource(ColorResources.media_cell_rectangle_bg_b_theme);
		}
		// The title stays white in both themes.
		titleView.setTextColor(Color.WHITE);
	}
}

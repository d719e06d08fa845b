/*
 * Shows one news article as a tablet list cell with a title, a type icon, an unread marker and up
 * to three photos: the cover in the first slot and the first two photobook entries in the other
 * two. The constructor looks up views once and sets imageSize the first time any holder is built;
 * onBind then fills the views for an article and ends by applying theme colours and the user's
 * font size. mCurrentArticle, mTheme, mIsNeedRebind and the click listener are not declared here
 * and come from BaseViewHolder.
 */
package com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.ui.view.ScaledImageView;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import androidx.annotation.NonNull;

public class TabletPhotoFlatNewsViewHolder extends BaseViewHolder {

	/**
	 * Static, so every holder shares it; zero means not yet set, and the first constructor call
	 * fills it from DisplayUtils.
	 */
	private static int imageSize;
	private final TextView titleTextView;
	private final View delimiter;
	private final ImageView mediaArticleIcon;
	private final ScaledImageView firstImage;
	private final ScaledImageView secondImage;
	private final ScaledImageView thirdImage;
	private final View openedArticleImage;

	public TabletPhotoFlatNewsViewHolder(View itemView, int theme) {
		super(itemView);

		titleTextView = itemView.findViewById(R.id.item_tablet_photo_flat_news_title_text_view);
		titleTextView.setTypeface(FontManager.getInstance().getSemiBold());

		delimiter = itemView.findViewById(R.id.item_tablet_photo_flat_news_delimiter);

		mediaArticleIcon = itemView.findViewById(R.id.item_tablet_photo_flat_news_media_article_icon);

		firstImage = itemView.findViewById(R.id.item_tablet_photo_flat_news_image1);
		firstImage.setRatio(1.5);

		secondImage = itemView.findViewById(R.id.item_tablet_photo_flat_news_image2);
		secondImage.setRatio(1.5);

		thirdImage = itemView.findViewById(R.id.item_tablet_photo_flat_news_image3);
		thirdImage.setRatio(1.5);

		openedArticleImage = itemView.findViewById(R.id.item_news_opened_article_image_view);

		// Clicks anywhere on the cell go to the shared listener inherited from BaseViewHolder.
		itemView.setOnClickListener(mBaseOnClickListener);

		if (imageSize == 0) {
			imageSize = DisplayUtils.getImageSize();
		}
	}

	private void setupScheme() {
		// Reads mTheme on every call, so each bind re-applies the current theme's background and
		// delimiter colours.
		itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));
		delimiter.setBackgroundColor(ThemeColors.getWhiteDelimiterSettingsColor(itemView.getContext(), mTheme));

		Drawable drawable;
		if (mTheme == 1) {
			// Theme 1 picks the black-scheme button background as the foreground; any other value
			// uses the white one. The cast below requires itemView to be a FrameLayout.
			drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.menu_button_special_bg_black_scheme);
		} else {
			drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.white_button_special_bg);
		}
		((FrameLayout) itemView).setForeground(drawable);

		// Title text is white whatever the theme.
		titleTextView.setTextColor(Color.WHITE);
	}

	private void setupTypefaceSize() {
		Context context = itemView.getContext();
		// The font-size setting falls back to 100 when unset; AppUtils.scaleFontSize combines it
		// with the base dimension chosen for big or normal tablets.
		final int textSizeValue = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
		int textSizeResId = DisplayUtils.isBigTablet() ? R.dimen.text_size_news_title_big_tablet : R.dimen.text_size_news_title_tablet;

		float textSizePx = context.getResources().getDimension(textSizeResId);

		float textSizeAccountPercent = AppUtils.scaleFontSize(textSizeValue, textSizePx);

		titleTextView.setTextSize(textSizeAccountPercent);
	}

	public void onBind(@NonNull final ArticleShort article, int theme) {
		mCurrentArticle = article;

		titleTextView.setText(article.getTitle());

		final String tip = article.getType();
		ArticleTypeIconSetter setter = new ArticleTypeIconSetter(mediaArticleIcon, tip, true);
		setter.run();

		// Holders are reused, so the previous article's bitmaps are cleared before new loads
		// start; a slot with no URL stays empty.
		firstImage.setImageBitmap(null);
		secondImage.setImageBitmap(null);
		thirdImage.setImageBitmap(null);

		// The marker shows only when the unread setting is on, the article has an id and it has
		// not been opened; otherwise it is INVISIBLE, keeping its space in the layout.
		if (ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false)
				&& !TextUtils.isEmpty(article.getId())) {
			if (ApiEngineHelper.getInstance().isOpenedArticle(itemView.getContext(), article.getId())) {
				openedArticleImage.setVisibility(View.INVISIBLE);
			} else {
				openedArticleImage.setVisibility(View.VISIBLE);
			}
		} else {
			openedArticleImage.setVisibility(View.INVISIBLE);
		}

		// Without a cover no image is loaded at all, even if the photobook has entries.
		if (mCurrentArticle.getCover() != null) {
			Media cover = mCurrentArticle.getCover();
			String url = null;

			if (!TextUtils.isEmpty(cover.getId())) {
				// The second size is imageSize times 1.5, so an imageSize of 200 asks for 300.
				url = ApiEngineHelper.getInstance().getImageUrl(itemView.getContext(), cover.getIssuer(), cover.getId(),
						imageSize, (int) (imageSize / 2f * 3f), 10, cover.getEtag());
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, firstImage, ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), null);
			}
			if (mCurrentArticle.getPhotobook() != null && mCurrentArticle.getPhotobook().size() > 0) {
				Media media = mCurrentArticle.getPhotobook().get(0);
				String phUrl = null;
				if (!TextUtils.isEmpty(media.getId())) {
					phUrl = ApiEngineHelper.getInstance().getImageUrl(itemView.getContext(), media.getIssuer(), media.getId(),
							imageSize, (int) (imageSize / 2f * 3f), 10, media.getEtag());
				}
				if (!TextUtils.isEmpty(phUrl)) {
					boolean cachedImage = false;
					// With settings_loading_image off, the first photobook image is shown only if
					// the disk cache already holds a file for its URL.
					boolean loadByWifi = ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true);
					if (!loadByWifi) {
						File file = ImageLoader.getInstance().getDiskCache().get(phUrl);
						if (file != null) {
							cachedImage = file.exists();
						}
						new StringBuilder().append("Image cached:").append(cachedImage).append(", url:").append(phUrl);
					}
					if (loadByWifi || cachedImage) {
						ImageLoader.getInstance().displayImage(phUrl, secondImage,
								ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), null);
					}
				}
			}
			// The third slot uses the second photobook entry and skips the cache check applied to
			// the second slot.
			if (mCurrentArticle.getPhotobook() != null && mCurrentArticle.getPhotobook().size() > 1) {
				Media media = mCurrentArticle.getPhotobook().get(1);
				String phUrl2 = null;
				if (!TextUtils.isEmpty(media.getId())) {
					phUrl2 = ApiEngineHelper.getInstance().getImageUrl(itemView.getContext(), media.getIssuer(), media.getId(),
							imageSize, (int) (imageSize / 2f * 3f), 10, media.getEtag());
				}
				if (!TextUtils.isEmpty(phUrl2)) {
					ImageLoader.getInstance().displayImage(phUrl2, thirdImage,
							ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), null);
				}
			}
		}

		setupScheme();
		setupTypefaceSize();

		// Cleared last, after every view reflects this article.
		mIsNeedRebind = false;
	}
}

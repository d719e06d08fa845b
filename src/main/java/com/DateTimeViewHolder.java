package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;

public class DateTimeViewHolder extends BaseViewHolder2
{

	/**
	 * The TextView that displays the time for the published news item.
	 */
	public final TextView publishedTimeTextView;

	/**
	 * The TextView that displays the date for the published news item.
	 */
	public final TextView publishedDateTextView;

	/**
	 * The TextView that displays the date when the news is updated.
	 */
	public final TextView modifiedTextView;

	/**
	 * The TextView that displays the description for modified date.
	 */
	public final TextView modifiedDescriptionTextView;

	/**
	 * The View that groups published time and published date.
	 */
	public final View publishedGroupView;

	/**
	 * The View that groups modified text and modified description.
	 */
	public final View modifiedGroupView;

	/**
	 * Base text size for the date and time texts
	 */
	public final float baseTextSize;

	public DateTimeViewHolder(final View view)
	{
		super(view);

		publishedTimeTextView = (TextView) view.findViewById(ResourceIds2.item_date_time_published_time_text_view);
		publishedDateTextView = (TextView) view.findViewById(ResourceIds2.item_date_time_published_date_text_view);
		modifiedTextView = (TextView) view.findViewById(ResourceIds2.item_date_time_modified_text_view);
		modifiedDescriptionTextView = (TextView) view.findViewById(ResourceIds2.item_date_time_modified_description_text_view);
		publishedGroupView = view.findViewById(ResourceIds2.item_date_time_time_published_group_view);
		modifiedGroupView = view.findViewById(ResourceIds2.item_date_time_modified_group_view);

		publishedTimeTextView.setTypeface(FontManager.getInstance().getDateTimeTypeface());
		publishedDateTextView.setTypeface(FontManager.getInstance().getDateTimeTypeface());
		modifiedTextView.setTypeface(FontManager.getInstance().getDateTimeTypeface());
		modifiedDescriptionTextView.setTypeface(FontManager.getInstance().getDateTimeTypeface());

		// The base size is read once per holder in pixels from the resources; later scaling always
		// starts from this value, never from the current text size.
		baseTextSize = view.getResources().getDimension(ru.ria.ria.R.dimen.text_size_article_text);
	}

	/**
	 * Calculate typeface size, when it changes
	 */
	private void setupTypefaceSize()
	{
		// The "settings_font_size" value defaults to 100 when unset, and FontScaler scales the
		// dimension read in the constructor from that percentage.
		final float size = FontScaler.calculateTextSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), baseTextSize);

		publishedTimeTextView.setTextSize(size);
		publishedDateTextView.setTextSize(size);
		modifiedTextView.setTextSize(size);
		modifiedDescriptionTextView.setTextSize(size);
	}

	/**
	 * Binding data for the specific view holder.
	 * @param pData
	 *            the data to be bound
	 */
	public void onBind(final DateTimeBodyItem pData) {
		// getUnixTime() is in seconds; multiplying by 1000L converts to milliseconds in long
		// arithmetic, so large second values do not overflow int before widening.
		final long unixTimePublished = pData.getUnixTime() * 1000L;
		// The published group shows only for type 320 with a positive time; zero or negative times
		// hide it, as do other types.
		if (pData.getIntType() == 320 && unixTimePublished > 0) {
			publishedGroupView.setVisibility(View.VISIBLE);
			publishedTimeTextView.setText(DateFormatter.getInstance().formatTime(unixTimePublished));
			publishedDateTextView.setText(DateFormatter.getInstance().formatDate(unixTimePublished));
		} else {
			publishedGroupView.setVisibility(View.GONE);
		}

		// The modified time comes from the same getUnixTime() as the published time; the item type
		// alone decides which group is shown.
		final long unixTimeModified = pData.getUnixTime() * 1000L;
		// Type 310 shows the modified group; since one item has one type, at most one of the two
		// groups is visible per bind.
		if (pData.getIntType() == 310 && unixTimeModified > 0) {
			modifiedGroupView.setVisibility(View.VISIBLE);
			modifiedTextView.setText(DateFormatter.getInstance().formatModifiedDate(unixTimeModified));
		} else {
			modifiedGroupView.setVisibility(View.GONE);
		}

		// Colors and text size are reapplied on every bind because a recycled holder may carry
		// values from an earlier theme or font setting.
		setupScheme();
		setupTypefaceSize();
	}

	/**
	 * Implements the scheme changes for this View holder.
	 */
	@Override
	public void setupScheme()
	{
		itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));
		publishedTimeTextView.setTextColor(ThemeColors.getDatePublishedColor(itemView.getContext(), mTheme));
		publishedDateTextView.setTextColor(ThemeColors.getDatePublishedColor(itemView.getContext(), mTheme));
		modifiedTextView.setTextColor(ThemeColors.getDateSchemeColor(itemView.getContext(), mTheme));
		modifiedDescriptionTextView.setTextColor(ThemeColors.getDateSchemeColor(itemView.getContext(), mTheme));
	}

}

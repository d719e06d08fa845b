package com;

import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader4.data.article.body.TitleItem;

public class TitleViewHolder extends BaseViewHolder2
{

	/**
	 * The TextView of the title.
	 */
	public final TextView titleTextView;

	/**
	 * The View used for drawing the bottom line when the title is displayed.
	 */
	public final View bottomLineView;

	public TitleViewHolder(final View view)
	{
		super(view);

		titleTextView = (TextView) view.findViewById(ResourceIds2.item_body_block_title_text_view);

		titleTextView.setTypeface(FontManager.getInstance().getTitleTypeface());

		// The bottom line view is looked up without a cast because only its background color is
		// changed.
		bottomLineView = view.findViewById(ResourceIds2.item_body_block_title_bottom_line_view);
	}

	/**
	 * Binding data for the specific view holder.
	 * @param pTitle
	 *            the data to be bound
	 */
	public void onBind(final TitleItem pTitle)
	{
		// The title text is set as is; unlike the other holders, no font scaling is applied here.
		titleTextView.setText(pTitle.getTitle());

		setupScheme();
	}

	/**
	 * Implements the scheme changes for this View holder.
	 */
	@Override
	public void setupScheme()
	{
		itemView.setBackgroundColor(ThemeColors.getBackgroundColor(itemView.getContext(), mTheme));

		titleTextView.setTextColor(ThemeColors.getTitleTextColor(itemView.getContext(), mTheme));
		// The line color follows the theme too, so setupScheme has to run again after a theme
		// change, just as bind does.
		bottomLineView.setBackgroundColor(ThemeColors.getMediaOrTitleBottomLineColor(itemView.getContext(), mTheme));
	}

}

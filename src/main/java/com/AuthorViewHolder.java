package com;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.Author;

public class AuthorViewHolder extends BaseViewHolder2
{

	/**
	 * The TextView that displays the article authors' corresponding displayed names
	 */
	public final TextView authorTextView;

	/**
	 * Base text size for the article authors' corresponding displayed names
	 */
	public final float baseTextSize;

	/**
	 * Scaled text size for the article authors' corresponding displayed names
	 */
	public float scaledTextSize = Float.MIN_NORMAL;

	public AuthorViewHolder(final View view)
	{
		super(view);

		authorTextView = (TextView) view.findViewById(ResourceIds2.item_article_author_value_text_view);

		authorTextView.setTypeface(FontManager.getInstance().getSemiBold());

		baseTextSize = view.getResources().getDimension(ru.ria.ria.R.dimen.article_authors_display_name_text_size_body);

		// LinkMovementMethod makes links in the HTML-formatted author name respond to taps.
		authorTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Binding data for the specific view holder.
	 * @param pAuthor
	 *            the data to be bound
	 */
	public void onBind(final Author pAuthor)
	{
		final String authorName = pAuthor.getName();
		// An empty or null name clears the text, so a recycled holder does not show the previous
		// author.
		if (TextUtils.isEmpty(authorName))
		{
			authorTextView.setText("");
		}
		else
		{
			// The name goes through FontScaler.prepareText before HTML formatting, and the result
			// may hold markup with links.
			final String preparedText = FontScaler.prepareText(authorName);
			authorTextView.setText(HtmlUtils.fromHtml(preparedText, 0));
		}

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

		authorTextView.setTextColor(ThemeColors.getAuthorNameColor(itemView.getContext(), mTheme));
		authorTextView.setLinkTextColor(ThemeColors.getArticleLinkColor(itemView.getContext(), mTheme));
	}

	/**
	 * Calculate typeface size, when it changes
	 */
	public final void setupTypefaceSize()
	{
		// The font setting defaults to 100 when it is unset.
		final int size = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
		scaledTextSize = FontScaler.calculateTextSize(size, baseTextSize);

		authorTextView.setTextSize(scaledTextSize);
	}

}

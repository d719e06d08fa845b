/*
 * Header block shown before a link to similar articles. Every instance gets the same fixed title,
 * and the two-argument constructor also stores an article id and URL and marks the block filled.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Простой начальный блок для представления заголовка к ссылке похожих статей из "Релапа"
 */

public class RelapTitleItem extends BaseBodyItem {

	private static final String TAG = RelapTitleItem.class.getSimpleName();
	private @Nullable
	String mTitle;
	private @Nullable
	String mUrl;
	private @Nullable
	String mArticleId;
	/**
	 * True once an article id and URL came through the constructor, or after setFilled(true);
	 * false for the no-argument constructor.
	 */
	private boolean isFilled;

	public RelapTitleItem() {
		this.mType = TAG;
		mTitle = "Популярные статьи";
	}

	public RelapTitleItem(@NonNull String articleId, @NonNull String url) {
		this();
		this.mUrl = url;
		this.mArticleId = articleId;
		setFilled(true);
	}

	@NonNull
	public String getTitle() {
		return mTitle;
	}

	@Nullable
	public String getUrl() {
		return mUrl;
	}

	@Nullable
	public String getArticleId() {
		return mArticleId;
	}

	public boolean isFilled() {
		return isFilled;
	}

	public void setFilled(boolean filled) {
		isFilled = filled;
	}

	@Override
	public int getIntType() {
		return 200;
	}

	/**
	 * Equality and hashCode use only the title, which every constructor sets to the same text, so
	 * any two instances match whatever their URL, id or filled state.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RelapTitleItem)) return false;
		RelapTitleItem that = (RelapTitleItem) o;
		return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
	}

	@Override
	public int hashCode() {
		return mTitle != null ? mTitle.hashCode() : 0;
	}
}

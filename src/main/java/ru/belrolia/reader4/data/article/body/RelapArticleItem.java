/*
 * Wraps a similar-article record as a body block with int type 220.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import ru.belrolia.reader5.data.recommendation.SimilarArticle;

/**
 * Объект для представления блока похожих статей из Relap
 */
public class RelapArticleItem extends BaseSimilarRelapItem {
	private static final String TAG = RelapArticleItem.class.getSimpleName();

	public RelapArticleItem(@NonNull SimilarArticle similarArticle) {
		super(similarArticle);
		// Replaces whatever type string the base constructor set with this class's simple name.
		this.mType = TAG;
	}


	@Override
	public int getIntType() {
		return 220;
	}
}

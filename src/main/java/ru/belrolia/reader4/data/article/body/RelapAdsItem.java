/*
 * Wraps a similar-article record from the base relap item as an ad body block with int type 210;
 * unlike the article variant it does not overwrite mType.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;

import ru.belrolia.reader5.data.recommendation.SimilarArticle;

/**
 * Объект для представления блока похожих статей из реклама из relap
 */
public class RelapAdsItem extends BaseSimilarRelapItem {
	private static final String TAG = RelapAdsItem.class.getSimpleName();

	public RelapAdsItem(@NonNull SimilarArticle similarArticle) {
		super(similarArticle);
	}


	@Override
	public int getIntType() {
		return 210;
	}
}

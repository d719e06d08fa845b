package ru.belrolia.reader4.relap.model;

import android.util.Log;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.BaseSimilarRelapItem;
import ru.belrolia.reader4.data.article.body.RelapAdsItem;
import ru.belrolia.reader4.data.article.body.RelapArticleItem;
import ru.belrolia.reader4.data.article.body.RelapTitleItem;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader4.relap.ThreadRecommendationIncome;
import ru.belrolia.reader5.data.recommendation.SimilarArticle;

/**
 * Receives the recommendations asked for one article's page: each becomes a row of the article
 * body (an advertising one, type "ads", its own row kind) that knows the page it came from; the
 * rows are cached under the article's id and handed to the screen.
 */
public class RecommendationCallback<T extends RecommendationResponse> implements Callback<T> {
    private static final String TAG = "RecommendationCallback";

    private final String articleId;
    private final String url;

    public RecommendationCallback(RelapTitleItem item) {
        this(item.getArticleId(), item.getUrl());
    }

    public RecommendationCallback(String articleId, String url) {
        this.articleId = articleId;
        this.url = url;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null || articleId == null) {
            return;
        }
        ArrayList<IBodyItem> rows = new ArrayList<>();
        for (SimilarArticle similar : body.getItems()) {
            if (similar == null) {
                continue;
            }
            similar.setParentUrl(url);
            similar.setParentArticleId(articleId);
            rows.add("ads".equalsIgnoreCase(similar.getType()) ? new RelapAdsItem(similar) : new RelapArticleItem(similar));
        }
        // the first row reports the block's view, the last one closes it with its padding
        if (!rows.isEmpty()) {
            ((BaseSimilarRelapItem) rows.get(0)).setTheFirstOne(true);
            ((BaseSimilarRelapItem) rows.get(rows.size() - 1)).setTheLastOne(true);
        }
        RelapCacheItem cacheItem = new RelapCacheItem(articleId, rows);
        RelapWrap.putRelapCacheItem(articleId, cacheItem);
        ThreadRecommendationIncome.send(cacheItem);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w(TAG, "recommendations for " + url + " failed: " + t.getMessage());
    }
}

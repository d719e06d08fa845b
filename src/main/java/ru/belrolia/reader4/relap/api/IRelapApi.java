package ru.belrolia.reader4.relap.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ru.belrolia.reader4.relap.model.BaseApiResponse;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RecommendationsRequest;
import ru.belrolia.reader4.relap.model.RegisterArticleRequest;

/**
 * The recommendation service's two calls: register an event on a recommended article, and ask for
 * the recommendations of a page.
 */
public interface IRelapApi {
    @POST("event")
    Call<BaseApiResponse> sendEvent(@Body RegisterArticleRequest request);

    @POST("recommendations")
    Call<RecommendationResponse> getRecommendations(@Body RecommendationsRequest request);
}

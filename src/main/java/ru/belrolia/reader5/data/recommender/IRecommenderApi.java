/*
 * Retrofit endpoint that fetches recommendations with a GET to the relative path recs, sending
 * issuer, article_id, visitor_id and limit as query parameters.
 */
package ru.belrolia.reader5.data.recommender;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRecommenderApi {
    @GET("recs")
    Call<RecommenderResponse> getRecommendations(
        @Query("issuer") String issuer,
        @Query("article_id") String articleId,
        @Query("visitor_id") String visitorId,
        @Query("limit") int limit
    );
}

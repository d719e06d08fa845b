/*
 * Builds a Retrofit client for the recommendation service and exposes calls that fetch
 * recommendations and post article events. The constructor copies the API key from the provider
 * settings into the static API_KEY, which the header interceptor reads on each request, and then
 * creates the service interface. Every event method goes through registerEvent, which wraps the
 * event name and article ids in a request body and enqueues it, reporting to a listener.
 * Recommendations can be enqueued with a caller's callback or executed on the caller's thread.
 */
package ru.belrolia.reader4.relap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.RelapInfoProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.belrolia.reader.BuildConfig;
import ru.belrolia.reader4.data.hs.RelapInfo;
import ru.belrolia.reader4.relap.api.HeaderInterceptorRelap;
import ru.belrolia.reader4.relap.api.IRelapApi;
import ru.belrolia.reader4.relap.listener.RelapRequestListener;
import ru.belrolia.reader4.relap.model.BaseApiResponse;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RecommendationsRequest;
import ru.belrolia.reader4.relap.model.RegisterArticleRequest;
import ru.belrolia.reader5.data.recommendation.SimilarArticle;

public class RestClient {

    private static final String API_URL_RELAP = "https://relap.io";
    /**
     * Shared by all instances and overwritten by each new RestClient when the settings give a
     * non-empty key; otherwise it keeps its initial value.
     */
    public static String API_KEY = "YOUR_RELAP_API_KEY";
    private IRelapApi relapApiService;

    /**
     * The key is written here, so requests made before the first instance exists carry the initial
     * API_KEY.
     */
    public RestClient() {
        RelapInfo relapInfo = RelapInfoProvider.getRelapInfo();
        if (relapInfo != null && !TextUtils.isEmpty(relapInfo.getApiKey())) {
            API_KEY = relapInfo.getApiKey();
        }
        // with the app's address setting (BuildConfig's address substitution) the service is asked on that server
        relapApiService = build(BuildConfig.isAddressSubstitutionEnabled ? BuildConfig.substitutionAddress + "/relap/" : API_URL_RELAP, new
                HeaderInterceptorRelap()).create(IRelapApi.class);
    }

    /**
     * The header interceptor is added before logging, so the logger would see the finished
     * headers, though level NONE logs nothing. Lenient Gson accepts relaxed JSON syntax. Retrofit
     * requires a base URL whose path ends in a slash, which the substituted address meets with
     * "/relap/".
     */
    private Retrofit build(String url, Interceptor interceptor) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (interceptor != null) {
            clientBuilder.addInterceptor(interceptor);
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(logging);

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();
    }

    /**
     * Carries the event name, site URL and the article's rgid and rid. A non-2xx reply reaches
     * onError with the HTTP status message; a network or conversion failure reaches onFailure.
     */
    private void registerEvent(final String eventType, SimilarArticle similarArticle, final String siteURL, final RelapRequestListener listener) {
        RegisterArticleRequest request = new RegisterArticleRequest(eventType, siteURL, similarArticle.getRgid(), similarArticle.getRid());
        // The call runs on OkHttp's background threads, and on Android Retrofit delivers these
        // callbacks on the main thread.
        relapApiService.sendEvent(request).enqueue(new Callback<BaseApiResponse>() {
            @Override
            public void onResponse(Call<BaseApiResponse> call, Response<BaseApiResponse> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess();
                    } else {
                        listener.onError(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseApiResponse> call, Throwable t) {
                listener.onError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Each of the four event methods below only fixes the event name sent: view, click, hit, or
     * imp for an item shown on screen.
     */
    public void viewArticle(SimilarArticle similarArticle, final String siteURL, final RelapRequestListener listener) {
        registerEvent("view", similarArticle, siteURL, listener);
    }

    public void clickArticle(SimilarArticle similarArticle, final String siteURL, final RelapRequestListener listener) {
        registerEvent("click", similarArticle, siteURL, listener);
    }

    public void hitArticle(SimilarArticle similarArticle, final String siteURL, final RelapRequestListener listener) {
        registerEvent("hit", similarArticle, siteURL, listener);
    }

    public void itemVisible(SimilarArticle similarArticle, final String siteURL, final RelapRequestListener listener) {
        registerEvent("imp", similarArticle, siteURL, listener);
    }

    /**
     * The callback receives both success and failure; RelapWrap never calls this with a limit of
     * 0.
     */
    public void getRecomendationsAynch(final String siteURL, final int limit, final int ads, @RelapTypeImage String type, Callback<RecommendationResponse> listener) {
        relapApiService.getRecommendations(new RecommendationsRequest(limit, ads, type, siteURL)).enqueue(listener);
    }

    /**
     * Runs on the calling thread. An IOException yields null, and so does a non-2xx reply, since
     * Retrofit's body() is null then.
     */
    public RecommendationResponse getRecommendationsSync(final String siteURL, final int limit, final int ads, @RelapTypeImage String type) {
        Call<RecommendationResponse> call = relapApiService.getRecommendations(new RecommendationsRequest(limit, ads, type, siteURL));
        Response<RecommendationResponse> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
        }
        if (response == null) return null;
        RecommendationResponse recommendationResponse = null;
        try {
            recommendationResponse = response.body();
        } catch (Exception e) {

        }
        return recommendationResponse;
    }
}

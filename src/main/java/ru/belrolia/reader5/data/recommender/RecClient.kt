/*
 * Builds a Retrofit recommender API over OkHttp and lenient Gson, and fetches recommendations
 * synchronously as a RecSyncResult. The public constructor calls init, which creates the API only
 * for a non-empty base URL. Until that succeeds, getRecSync returns an error result. getRecSync
 * runs on the calling thread and turns thrown exceptions, unsuccessful status codes and null
 * bodies into error results instead of throwing.
 */
package ru.belrolia.reader5.data.recommender

import android.text.TextUtils
import ru.belrolia.reader4.util.network.NetworkHelper
import com.RecSyncResult
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RecClient {
    private var recommenderApi: IRecommenderApi? = null

    private constructor()

    constructor(baseUrl: String) {
        init(baseUrl)
    }

    private fun build(
        baseUrl: String,
        interceptor: Interceptor?,
        loggingInterceptor: HttpLoggingInterceptor?
    ): Retrofit {
        val okHttp = OkHttpClient.Builder()

        // Lenient strictness lets Gson accept some non-standard JSON rather than failing the
        // parse.
        val gson = GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .create()

        interceptor?.let {
            okHttp.addInterceptor(interceptor)
        }

        loggingInterceptor?.let {
            // The logging interceptor is attached at level NONE, so it records nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            okHttp.addInterceptor(loggingInterceptor)
        }

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttp.build())
            .build()
    }

    fun init(baseUrl: String) {
        if (TextUtils.isEmpty(baseUrl)) {
            return
        }
        val builder = build(baseUrl, null, HttpLoggingInterceptor())
        recommenderApi = builder.create(IRecommenderApi::class.java)
    }

    /**
     * JvmOverloads gives Java callers an overload without limit, which then defaults to 1.
     */
    @JvmOverloads
    fun getRecSync(
        issuer: String,
        articleId: String,
        visitorId: String,
        limit: Int = 1
    ): RecSyncResult {
        if (recommenderApi == null) return RecSyncResult.RecSyncError(RuntimeException("Need to init ${RecClient::class.java.simpleName} first"))

        // A null Call from the API becomes an error result rather than a crash.
        val request = recommenderApi!!.getRecommendations(issuer, articleId, visitorId, limit)
            ?: return RecSyncResult.RecSyncError(NullPointerException("RecommenderResponse request is null"))

        var response: Response<RecommenderResponse?>
        try {
            // execute blocks the current thread, and network or I/O failures come back as error
            // results.
            response = request.execute()
        } catch (e: Exception) {
            return RecSyncResult.RecSyncError(e)
        }

        // Non-successful HTTP status codes are reported as errors
        if (!NetworkHelper.isSuccessful(response.code())) {
            // For example, a 404 gives "code:404 mess:Not Found url:" followed by the request URL.
            return RecSyncResult.RecSyncError(
                RuntimeException(
                    "code:" + response.code() + " mess:" + response.message()
                            + " url:" + request.request().url
                )
            )
        }

        val body: RecommenderResponse?
        try {
            body = response.body()
        } catch (e: Exception) {
            return RecSyncResult.RecSyncError(e)
        }

        // A null body is reported as an error; otherwise it is wrapped as success.
        if (body == null) return RecSyncResult.RecSyncError(NullPointerException("RecommenderResponse body is null"))
        return RecSyncResult.RecSyncSuccess(body as Any)
    }
}

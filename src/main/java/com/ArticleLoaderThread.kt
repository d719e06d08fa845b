/*
 * Downloads one article's JSON on a background thread, saves it through ApiEngineHelper and
 * reports on an optional CallbackEvent. Given only a URL, it first resolves issuer and id through
 * a lookup endpoint with retries. When the fetched article wraps another article as external
 * content, that one is fetched and saved under the requested id; otherwise the response is saved
 * as received. The event gets the save result or code 300, plus the raw response text.
 */
package com

import java.io.IOException
import org.json.JSONObject
import retrofit2.Response
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.CallbackEvent
import ru.belrolia.reader4.util.geo.HttpService
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

class ArticleLoaderThread(
    private val mArticleId:String,
    private val mIssuer:String,
    private var mUrl:String,
    long:Boolean,
    event:CallbackEvent?)
    : Thread() {
    companion object {
        private const val MAX_RETRIES = 3
    }

    private val event:CallbackEvent?

    init {
        this.event = event
    }

    /**
     * Failure path of the URL lookup: hands mUrl to IntentUtils.openUrl, then posts the event with
     * code 300.
     */
    private fun reportError(){
        IntentUtils.openUrl(ReaderApp.getInstance(), mUrl)
        event?.setErrorCode(300)
        event?.post()
    }

    override fun run() {
        super.run()

        var id: String? = mArticleId
        var iss: String? = mIssuer
        if (id.isNullOrEmpty()
            && iss.isNullOrEmpty()
            && !mUrl.isNullOrEmpty()){
            // Only the article url is known: look up its issuer and id first
            val type = 160
            val articleIdBaseUrl = HandshakeManager.getSourceUrl(type)

            val params = arrayOf("url")
            val values = arrayOf(mUrl)

            if(articleIdBaseUrl.isNullOrEmpty()) {
                reportError()
                return
            }

            val baseUrlPrepared1 = ApiEngineHelper.getInstance().getPreparedUrl(articleIdBaseUrl, params, values)

            if (baseUrlPrepared1.isNullOrEmpty()) {
                reportError()
                return
            }

            var answer:AnswerArticleId? = null
            // The range 0..MAX_RETRIES is inclusive, so at most four calls are made; a new Call is
            // built each time because a Retrofit Call can be executed only once.
            for (i in 0..MAX_RETRIES) {
                var respSync: Response<AnswerArticleId>? = null
                val articleIdCall = HttpService.createServiceWithProxy(null, null).getArticleIssuerId(baseUrlPrepared1)
                try {
                    respSync = articleIdCall.execute()
                } catch (io: IOException) {
                    io.printStackTrace()
                }
                when {
                    respSync?.isSuccessful == true -> {
                        answer = respSync.body()
                        break
                    }
                    respSync?.code() == 404 -> {
                        reportError()
                        return
                    }
                }
            }

            // Yields true only when both values read from the answer are non-empty, and only then
            // copies them and mUrl onto the event; a null answer or any throwable while reading
            // gives false.
            val isSuccess = answer?.run {
                try{
                    iss = article.issuer
                    id = article.id
                    if(!id.isNullOrEmpty() && !iss.isNullOrEmpty()){
                        event?.articleId = id
                        event?.issuer = iss
                        event?.articleUrl = mUrl
                        true
                    }else{
                        false
                    }
                }catch (e:Throwable){
                    false
                }
            }?:false

            if(!isSuccess){
                reportError()
                return
            }
        }

        val updatedUA = WebUtil.getCheckedUserAgentValue( ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()) )

        val type = 40
        val baseUrl = HandshakeManager.getSourceUrl(type)

        if(baseUrl.isNullOrEmpty()) {
            event?.setErrorCode(300)
            event?.post()
            return
        }

        // Constructor values take precedence over looked-up ones; a value missing from both ends
        // the thread with code 300.
        if (!mArticleId.isNullOrEmpty() ) id = mArticleId
        else if(id.isNullOrEmpty()){
            event?.setErrorCode(300)
            event?.post()
            return
        }

        if(!mIssuer.isNullOrEmpty() ) iss = mIssuer
        else if(iss.isNullOrEmpty()){
            event?.setErrorCode(300)
            event?.post()
            return
        }

        val params = arrayOf("issuer", "id")
        val values = arrayOf(iss, id)

        val baseUrlPrepared = ApiEngineHelper.getInstance().getPreparedUrl(baseUrl, params, values)

        if (baseUrlPrepared.isNullOrEmpty()) {
            event?.setErrorCode(300)
            event?.post()
            return
        }

        var code = -1

        var articleResult = NetworkWrapper.getArticlesResult( baseUrlPrepared, updatedUA )

        // An external content entry points to another article, which is loaded instead
        var isArticle = true
        if(NetworkHelper.isSuccessful(articleResult.responseCode)){

            try {
                // Cheap text check before parsing; a parse failure or any missing key along the
                // chain sets isArticle false, so the first response is saved as it is.
                if(articleResult.result.contains("externalContentData")){
                    val article = JSONObject(articleResult.result).getJSONArray("articles")
                    if(article.length() > 0){
                        val externalContentData = article.getJSONObject(0).getJSONObject("externalContentData")
                        if("article".contentEquals(externalContentData.getString("type")) && externalContentData.has("article")){
                            val internalArticle = externalContentData.getJSONObject("article")
                            if(!(internalArticle.has("id") && internalArticle.has("url") && internalArticle.has("issuer"))) isArticle = false
                            else {
                                iss = internalArticle.getString("issuer")
                                id = internalArticle.getString("id")
                            }
                        } else isArticle = false
                    }else isArticle = false
                } else isArticle = false
            } catch (e:Exception){
                isArticle = false
            }

            if(isArticle){
                val baseUrlPrepared2 = ApiEngineHelper.getInstance().getPreparedUrl(baseUrl, params, arrayOf(iss, id))

                if (baseUrlPrepared2.isNullOrEmpty()) {
                    event?.setErrorCode(300)
                    event?.post()
                    return
                }

                articleResult = NetworkWrapper.getArticlesResult( baseUrlPrepared2, updatedUA )

                if(NetworkHelper.isSuccessful(articleResult.responseCode)){
                    // Store the loaded article under the originally requested id
                    articleResult.result = articleResult.result.replace(id!!, values[1]!!, false)

                    code = ApiEngineHelper.getInstance().updateOneArticleSafe(
                        ReaderApp.getInstance(), values[0]!!, values[1]!!, mUrl, articleResult.result )
                } else code = -1
            }else{
                // Not a wrapper: saved under the issuer and id the request was made with.
                code = ApiEngineHelper.getInstance().updateOneArticleSafe(
                    ReaderApp.getInstance(), iss!!, id!!, mUrl, articleResult.result )
            }
        }

        // -1 is left when no save ran, whether the first or the wrapped download failed, and it is
        // reported as 300.
        if(code != -1) event?.setErrorCode(code)
        else {
            event?.setErrorCode(300)
        }


        // Set on every path that reaches here, failures included, so listeners get whatever text
        // the last request returned.
        event?.articleJson = articleResult.result

        event?.post()
    }
}

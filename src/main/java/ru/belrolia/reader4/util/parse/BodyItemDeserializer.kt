/*
 * Turns one JSON body element of an article into an IBodyItem by reading its "type" string and
 * handing the object to the matching parser. Gson calls deserialize, while articleId, issuer and
 * extra are kept as mutable fields set beforehand through the setters and passed into the parsers
 * that need article context. Elements that are not objects, that lack "type", or that carry an
 * unlisted type yield null.
 */
package ru.belrolia.reader4.util.parse

import com.ArticlePhotobookParser
import com.AuthorListParser
import com.BodyItemFactory
import com.BodyItemParser
import com.EngageyaBodyFactory
import com.EventParser
import com.HeadlineBodyParser
import com.HtmlParser
import com.IncisionParser
import com.JsonDateTimeParser
import com.LeadParser
import com.LinkedArticleFactory
import com.ListsParser
import com.MediaBodyParser
import com.PhotobookParser
import com.PollParser
import com.QuizParser
import com.QuoteParser
import com.RatingParser
import com.RecommendationsParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import com.HandshakeManager
import ru.belrolia.reader4.data.article.IBodyItem

class BodyItemDeserializer : JsonDeserializer<IBodyItem> {
    /**
     * Set through setArticleId before deserializing. The comments, poll, recommendations, headline
     * and rating branches force it non-null with !!, so those types throw NullPointerException if
     * it was never set.
     */
    private var articleId: String? = null
    /**
     * Carries the same precondition as articleId: the comments, lists, recommendations, headline,
     * podcast-episode and rating branches read it with !!.
     */
    private var issuer: String? = null
    /**
     * Optional, and never checked: it is passed through as nullable to the parsers that accept it.
     */
    private var extra: String? = null

    companion object {
        val TAG = BodyItemDeserializer::class.java.simpleName
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): IBodyItem? {
        if (!json.isJsonObject) {
            return null
        }
        val body = json.asJsonObject
        if (!body.has("type")) {
            return null
        }

        val type = body.get("type").asString
        type ?: return null

        // Each branch returns whatever its parser returns, so a recognised type can still yield
        // null when that parser rejects the object. Both date-time types share one parser.
        return when (type) {
            "html" -> HtmlParser.parseHtml(body)
            "lead" -> LeadParser.parseLead(body)
            "quote" -> QuoteParser.parseQuote(body)
            "media" -> MediaBodyParser.parseBody(body)
            "photobook" -> PhotobookParser.parseMedias(body)
            "article" -> LinkedArticleFactory.parseLinkedArticle(body, true)
            "external" -> ExternalBodyItemParser.instance.parseExternal(body)
            "relap" -> ComplexBodyParser.parseComplexBody(body, articleId, extra)
            "authors" -> AuthorListParser.parseAuthors(body)
            "comments" -> BodyItemFactory.createBodyItem(body, issuer!!, articleId!!)
            "lists" -> ListsParser.parseLists(body, issuer!!, extra)
            "publicationDateTime", "modificationDateTime" -> JsonDateTimeParser.parseDateTime(body)
            "event" -> EventParser.parseEvent(body)
            "poll" -> PollParser.parsePoll(body, articleId!!)
            "quiz" -> QuizParser.parseQuiz(body)
            "recommendations" -> {
                // The recommendation service name from HandshakeManager decides between two
                // parsers for the same "recommendations" type. A name containing the checked
                // substring picks the factory, and any other name picks the generic parser.
                if (HandshakeManager.getRecommendationService().contains("engageya")) {
                    EngageyaBodyFactory.createEngageyaBodyItem(body, articleId!!, issuer!!, extra)
                } else {
                    RecommendationsParser.parseRecommendations(body, articleId!!, issuer!!, extra)
                }
            }
            "incision" -> IncisionParser.parseIncision(body)
            "headline" -> HeadlineBodyParser.parseHeadline(body, articleId!!, issuer!!, extra)
            "separator" -> SeparatorParser.parseSeparator(body)
            "advertisement" -> StubAdsItemParser.parseStubAds(body)
            "references" -> BodyItemParser.parseBodyItem(body)
            "article-photobook" -> ArticlePhotobookParser.parsePhotobook(body)
            "podcast-episode" -> PodcastEpisodeParser.instance.parseEpisode(body, issuer!!)
            "rating" -> RatingParser.parseRating(body, articleId!!, issuer!!, extra)
            else -> null
        }
    }

    /**
     * These values persist across calls, so one instance carries the last article's context into
     * every element it deserializes until the setters are called again.
     */
    fun setArticleId(pArticleId: String) {
        articleId = pArticleId
    }

    fun setIssuer(pIssuer: String) {
        issuer = pIssuer
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }
}

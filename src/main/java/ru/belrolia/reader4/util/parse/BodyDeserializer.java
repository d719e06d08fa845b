/*
 * Turns one JSON element of an article body into an IBodyItem for Gson by reading its "type"
 * string and dispatching to the matching parser. The article context (articleId, issuer and extra)
 * lives in fields set through the setters before deserializing, and it is passed to the parsers
 * that need it. A non-object element, an object without "type", or an unmatched type yields null.
 * A branch that needs articleId or issuer throws if that field was never set.
 */
package ru.belrolia.reader4.util.parse;

import com.ArticlePhotobookBodyParser;
import com.BodyItemFactory;
import com.EngageyaBodyFactory;
import com.AuthorsParser;
import com.BodyMediaParser;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.EventBodyParser;
import com.HandshakeManager;
import com.IncisionBodyParser;
import kotlin.jvm.internal.Intrinsics;
import com.LeadBodyParser;
import com.LinkedArticleParser;
import com.ListsBodyParser;
import com.MediaBodyParser2;
import com.PollParser;
import com.QuizParser;
import com.QuoteBodyParser;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;

public final class BodyDeserializer implements JsonDeserializer<IBodyItem> {
    public static final Companion Companion = new Companion(null);
    public static final int stable = 8;
    public static final String className = BodyDeserializer.class.getSimpleName();
    /**
     * Context shared by every element this instance deserializes. The values persist between calls
     * until a setter replaces them.
     */
    public String issuer;
    public String extra;
    public String articleId;

    @Override
    public IBodyItem deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject jsonObject = (JsonObject) json;
        if (!jsonObject.has("type")) {
            return null;
        }
        String type = jsonObject.get("type").getAsString();
        if (type != null) {
            // Each case first matches the string's hash and then confirms it with equals, so a
            // different string with the same hash never reaches the wrong parser. It breaks out to
            // the null return instead.
            switch (type.hashCode()) {
                case -1820761141:
                    if (type.equals("external")) {
                        return ExternalBodyItemParser.instance.parseExternal(jsonObject);
                    }
                    break;
                case -1822967846:
                    // Recommendations are parsed only when the recommendations service, turned
                    // into text, contains "engageya". Any other service, including a null service
                    // (whose text is "null"), falls through to null.
                    if (type.equals("recommendations") && String.valueOf(HandshakeManager.getRecommendationsService()).contains("engageya")) {
                        String articleId = this.articleId;
                        // checkNotNull throws a NullPointerException when the setter was never
                        // called, so this branch needs both articleId and issuer to be set.
                        Intrinsics.checkNotNull(articleId);
                        String issuer = this.issuer;
                        Intrinsics.checkNotNull(issuer);
                        return EngageyaBodyFactory.INSTANCE.createEngageyaBodyItem(jsonObject, articleId, issuer, this.extra);
                    }
                    break;
                case -1590108110:
                    if (type.equals("podcast-episode")) {
                        String issuer = this.issuer;
                        Intrinsics.checkNotNull(issuer);
                        // Podcast episodes need only the issuer; articleId may still be unset
                        // here.
                        return PodcastEpisodeParser.instance.parseEpisode(jsonObject, issuer);
                    }
                    break;
                case -1120269993:
                    if (type.equals("modificationDateTime")) {
                        // The whole object, with its type field, is passed on; publicationDateTime
                        // below goes to this same parser.
                        return DateTimeBodyParser.INSTANCE.parseDateTime(jsonObject);
                    }
                    break;
                case -1115058732:
                    if (type.equals("headline")) {
                        HeadlineBodyParser headlineBodyParser = HeadlineBodyParser.INSTANCE;
                        String articleId = this.articleId;
                        Intrinsics.checkNotNull(articleId);
                        String issuer = this.issuer;
                        Intrinsics.checkNotNull(issuer);
                        return headlineBodyParser.parseHeadline(jsonObject, articleId, issuer, this.extra);
                    }
                    break;
                case -938102371:
                    if (type.equals("rating")) {
                        String articleId = this.articleId;
                        Intrinsics.checkNotNull(articleId);
                        String issuer = this.issuer;
                        Intrinsics.checkNotNull(issuer);
                        // the like/dislike block of this article; extra is its URL
                        return new LikeDislikeBodyItem(articleId, issuer, this.extra);
                    }
                    break;
                case -847572965:
                    if (type.equals("photobook")) {
                        // A plain photobook goes to the media parser, while "article-photobook"
                        // has its own parser further down.
                        return MediaBodyParser2.INSTANCE.parseMedias(jsonObject);
                    }
                    break;
                case -732377866:
                    if (type.equals("article")) {
                        // Third argument is left to the parser's default (mask 4)
                        return LinkedArticleParser.INSTANCE.parseArticle(jsonObject, true, false);
                    }
                    break;
                case -646508472:
                    if (type.equals("authors")) {
                        return AuthorsParser.INSTANCE.parseAuthors(jsonObject);
                    }
                    break;
                case -602415628:
                    if (type.equals("comments")) {
                        BodyItemFactory commentsBodyParser = BodyItemFactory.INSTANCE;
                        String issuer = this.issuer;
                        Intrinsics.checkNotNull(issuer);
                        String articleId = this.articleId;
                        Intrinsics.checkNotNull(articleId);
                        // The argument order here is issuer then articleId, the reverse of the
                        // headline and rating branches.
                        return commentsBodyParser.createBodyItem(jsonObject, issuer, articleId);
                    }
                    break;
                case -128069115:
                    if (type.equals("advertisement")) {
                        return StubAdsItemParser.parseStubAds(jsonObject);
                    }
                    break;
                case 3213227:
                    if (type.equals("html")) {
                        HtmlBodyParser htmlBodyParser = HtmlBodyParser.INSTANCE;
                        String articleId = this.articleId;
                        Intrinsics.checkNotNull(articleId);
                        return htmlBodyParser.parseHtml(jsonObject, articleId);
                    }
                    break;
                case 3317596:
                    if (type.equals("lead")) {
                        return LeadBodyParser.INSTANCE.parseLead(jsonObject);
                    }
                    break;
                case 3446719:
                    if (type.equals("poll")) {
                        PollParser pollBodyParser = PollParser.INSTANCE;
                        String articleId = this.articleId;
                        Intrinsics.checkNotNull(articleId);
                        return pollBodyParser.parsePoll(jsonObject, articleId);
                    }
                    break;
                case 3482197:
                    if (type.equals("quiz")) {
                        return QuizParser.INSTANCE.parseQuiz(jsonObject);
                    }
                    break;
                case 87434624:
                    if (type.equals("incision")) {
                        return IncisionBodyParser.INSTANCE.parseIncision(jsonObject);
                    }
                    break;
                case 96891546:
                    if (type.equals("event")) {
                        return EventBodyParser.INSTANCE.parseEvent(jsonObject);
                    }
                    break;
                case 102982549:
                    if (type.equals("lists")) {
                        String issuer = this.issuer;
                        Intrinsics.checkNotNull(issuer);
                        return ListsBodyParser.parseLists(jsonObject, issuer, this.extra);
                    }
                    break;
                case 103772132:
                    if (type.equals("media")) {
                        return BodyMediaParser.INSTANCE.parseMedia(jsonObject);
                    }
                    break;
                case 107953788:
                    if (type.equals("quote")) {
                        return QuoteBodyParser.INSTANCE.parseQuote(jsonObject);
                    }
                    break;
                case 108397192:
                    if (type.equals("relap")) {
                        // articleId and extra are passed without a null check, so unset values
                        // reach the parser as null.
                        return ComplexBodyParser.parseComplexBody(jsonObject, this.articleId, this.extra);
                    }
                    break;
                case 225593831:
                    if (type.equals("publicationDateTime")) {
                        return DateTimeBodyParser.INSTANCE.parseDateTime(jsonObject);
                    }
                    break;
                case 1384950408:
                    if (type.equals("references")) {
                        // References get no item type of their own and are handed to
                        // NullBodyParser.parseUnsupported.
                        return NullBodyParser.INSTANCE.parseUnsupported(jsonObject);
                    }
                    break;
                case 1458668548:
                    if (type.equals("article-photobook")) {
                        return ArticlePhotobookBodyParser.INSTANCE.parseArticlePhotobook(jsonObject);
                    }
                    break;
                case 1732829925:
                    if (type.equals("separator")) {
                        return SeparatorParser.parseSeparator(jsonObject);
                    }
                    break;
            }
            // Reached when a known hash fails its equals check or when the type has no case, for
            // example "gallery".
            return null;
        }
        return null;
    }

    /**
     * articleId and issuer reject null through the Kotlin parameter check. extra may be null and
     * is passed unchanged to the parsers that take it.
     */
    public final void setArticleId(String pArticleId) {
        Intrinsics.checkNotNullParameter(pArticleId, "pArticleId");
        this.articleId = pArticleId;
    }

    public final void setIssuer(String pIssuer) {
        Intrinsics.checkNotNullParameter(pIssuer, "pIssuer");
        this.issuer = pIssuer;
    }

    public final void setExtra(String pExtra) {
        this.extra = pExtra;
    }

    /**
     * Reached through the static Companion field. The constructor that takes a
     * DefaultConstructorMarker only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getClassName() {
            return BodyDeserializer.className;
        }

        /** Reports a body element that its parser found malformed; the element is then dropped. */
        public final void logError() {
            Log.e(BodyDeserializer.className, "malformed body element");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

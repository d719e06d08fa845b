/*
 * Holds a set of endpoint strings that Gson fills from a JSON object, with each field bound to one
 * JSON key through @SerializedName, plus one nested GdprSourceInfo. Callers read most entries as
 * plain properties. The search and geo entries sit behind private backing fields and are read
 * through getSearch and getGeo, which can return something other than the stored text. Equality,
 * hashing and toString are written by hand over the backing fields, so instances can be compared,
 * used as map keys or logged.
 */
package ru.belrolia.reader4.data.hs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property starts as null, so any key absent from the JSON stays null and each reader must
 * handle that. Kotlin classes are final by default, so the class check in equals only matches
 * another Sources.
 */
class Sources : Serializable {
    @Expose
    @SerializedName("now")
    var now: String? = null

    @Expose
    @SerializedName("batch")
    var batch: String? = null

    @Expose
    @SerializedName("articles")
    var articles: String? = null

    @Expose
    @SerializedName("analyticsCounter")
    var analyticsCounter: String? = null

    @Expose
    @SerializedName("extra")
    var extra: String? = null

    @Expose
    @SerializedName("like")
    var like: String? = null

    @Expose
    @SerializedName("dislike")
    var dislike: String? = null

    @Expose
    @SerializedName("images")
    var images: String? = null

    /**
     * Private so that reads go through getSearch, which rewrites "%2C". The raw stored text is
     * what equals, hashCode and toString see.
     */
    @Expose
    @SerializedName("search")
    private var searchValue: String? = null

    @Expose
    @SerializedName("about")
    var about: String? = null

    @Expose
    @SerializedName("impressum")
    var impressum: String? = null

    @Expose
    @SerializedName("radio")
    var radio: String? = null

    @Expose
    @SerializedName("terms")
    var terms: String? = null

    /**
     * This is the only entry that is not a String. Sources equality and hashing rely on
     * GdprSourceInfo's own equals and hashCode, which fall back to identity if that class does not
     * override them.
     */
    @Expose
    @SerializedName("gdpr")
    var gdprSource: GdprSourceInfo? = null

    @Expose
    @SerializedName("polls")
    var polls: String? = null

    /**
     * Private backing value for getGeo. It is kept and compared raw even while isGeoRus makes
     * getGeo ignore it.
     */
    @Expose
    @SerializedName("geo")
    private var geoValue: String? = null

    @Expose
    @SerializedName("reactions")
    var reactions: String? = null

    @Expose
    @SerializedName("guess")
    var guess: String? = null

    /**
     * With a private setter, code outside this class can read the value but not assign it. Gson
     * writes the backing field reflectively, so deserialization still fills it; the same holds for
     * the other private-set properties below.
     */
    @Expose
    @SerializedName("feedback")
    var feedback: String? = null
        private set

    @SerializedName("profile")
    @Expose
    var userProfile: String? = null

    @SerializedName("chatFeedbackExternal")
    @Expose
    var chatFeedbackExternal: String? = null

    @SerializedName("comments")
    @Expose
    var comments: String? = null

    @SerializedName("chatMessages")
    @Expose
    var chatMessages: String? = null

    @SerializedName("commentAdd")
    @Expose
    var commentAdd: String? = null

    @SerializedName("commentDelete")
    @Expose
    var commentDelete: String? = null

    @SerializedName("chatMessageReactions")
    @Expose
    var chatMessageReactions: String? = null

    @SerializedName("chatEventBusViaWebSocket")
    @Expose
    var chatSocketUrl: String? = null

    @SerializedName("loginViaEmail")
    @Expose
    var loginViaEmail: String? = null

    @SerializedName("loginViaFacebook")
    @Expose
    var loginViaFacebook: String? = null

    @SerializedName("loginViaVkontakte")
    @Expose
    var loginViaVkontakte: String? = null

    @SerializedName("profileExternal")
    @Expose
    var profileExternalUrl: String? = null

    @SerializedName("podcast-playlist")
    @Expose
    var podcastPlaylist: String? = null

    @SerializedName("liveVideoStream")
    @Expose
    var liveVideoStream: String? = null

    @SerializedName("registrationExternal")
    @Expose
    var registrationExternalUrl: String? = null

    @SerializedName("passwordRecoveryExternal")
    @Expose
    var passwordRecoveryExternalUrl: String? = null

    @SerializedName("commentingRules")
    @Expose
    var commentingRules: String? = null

    @SerializedName("informer")
    @Expose
    var informer: String? = null

    @SerializedName("privacy")
    @Expose
    var privacy: String? = null

    @SerializedName("recommendationsRules")
    @Expose
    var recommendationsRules: String? = null

    @SerializedName("cookie")
    @Expose
    var cookie: String? = null

    @SerializedName("privacyFeedbackWeb")
    @Expose
    var privacyFeedbackWeb: String? = null

    @SerializedName("onesignal")
    @Expose
    var oneSignalUrl: String? = null
        private set

    @SerializedName("popularLists")
    @Expose
    var popularLists: String? = null
        private set

    @SerializedName("searchLists")
    @Expose
    var searchLists: String? = null
        private set

    @SerializedName("lists")
    @Expose
    var lists: String? = null
        private set

    @SerializedName("broadcasting")
    @Expose
    var broadcasting: String? = null
        private set

    @SerializedName("searchSuggestions")
    @Expose
    var listSuggestion: String? = null
        private set

    @SerializedName("account")
    @Expose
    var account: String? = null

    @SerializedName("chat")
    @Expose
    var chat: String? = null

    @SerializedName("chats")
    @Expose
    var chats: String? = null

    @SerializedName("recommender")
    @Expose
    var recommender: String? = null
        private set

    private var isGeoRus: Boolean = false

    // Encoded commas ("%2C") in the search URL are turned back into plain commas
    fun getSearch(): String? {
        // Copied into a local val so the null check can smart-cast. A var property cannot be
        // smart-cast, because it could change between the check and the use.
        val search = searchValue
        // The match is case-sensitive: "a%2Cb%2Cc" becomes "a,b,c", while "a%2cb" comes back
        // unchanged. A null value, or one without "%2C", is returned exactly as stored.
        return if (search != null && search.contains("%2C")) search.replace("%2C", ",") else searchValue
    }

    /**
     * Takes a non-null String, so this setter can never clear the value back to null. The text is
     * stored as given, and decoding is left to getSearch.
     */
    fun setSearch(search: String) {
        searchValue = search
    }

    // A fixed Russian geo endpoint overrides the configured one when isGeoRus is set
    fun getGeo(): String? {
        // While the flag is set, the fixed URL is returned even when geoValue is null, so the
        // configured geo endpoint is not consulted at all.
        return if (isGeoRus) {
            "https://mobileapi.reader.example/geo?country=rus"
        } else {
            geoValue
        }
    }

    /**
     * Stores the raw value, which only shows through getGeo while isGeoRus is false.
     */
    fun setGeo(geo: String) {
        geoValue = geo
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also rejects null, since other?.javaClass is then null and cannot equal this class.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here, because the class check above has already passed.
        other as Sources

        // The flag is compared first, so two instances with identical stored URLs are still
        // unequal if only isGeoRus differs.
        if (isGeoRus != other.isGeoRus) return false
        if (now != other.now) return false
        if (batch != other.batch) return false
        if (analyticsCounter != other.analyticsCounter) return false
        if (articles != other.articles) return false
        if (extra != other.extra) return false
        if (like != other.like) return false
        if (dislike != other.dislike) return false
        if (images != other.images) return false
        // Backing fields are compared, not getter output. Stored searches "a%2Cb" and "a,b" give
        // the same getSearch() result, yet the two instances are not equal.
        if (searchValue != other.searchValue) return false
        if (about != other.about) return false
        if (impressum != other.impressum) return false
        if (radio != other.radio) return false
        if (terms != other.terms) return false
        if (gdprSource != other.gdprSource) return false
        if (polls != other.polls) return false
        if (geoValue != other.geoValue) return false
        if (reactions != other.reactions) return false
        if (guess != other.guess) return false
        if (feedback != other.feedback) return false
        if (userProfile != other.userProfile) return false
        if (chatFeedbackExternal != other.chatFeedbackExternal) return false
        if (comments != other.comments) return false
        if (chatMessages != other.chatMessages) return false
        if (commentAdd != other.commentAdd) return false
        if (commentDelete != other.commentDelete) return false
        if (chatMessageReactions != other.chatMessageReactions) return false
        if (chatSocketUrl != other.chatSocketUrl) return false
        if (loginViaEmail != other.loginViaEmail) return false
        if (loginViaFacebook != other.loginViaFacebook) return false
        if (loginViaVkontakte != other.loginViaVkontakte) return false
        if (profileExternalUrl != other.profileExternalUrl) return false
        if (podcastPlaylist != other.podcastPlaylist) return false
        if (liveVideoStream != other.liveVideoStream) return false
        if (registrationExternalUrl != other.registrationExternalUrl) return false
        if (passwordRecoveryExternalUrl != other.passwordRecoveryExternalUrl) return false
        if (commentingRules != other.commentingRules) return false
        if (informer != other.informer) return false
        if (privacy != other.privacy) return false
        if (recommendationsRules != other.recommendationsRules) return false
        if (cookie != other.cookie) return false
        if (privacyFeedbackWeb != other.privacyFeedbackWeb) return false
        if (oneSignalUrl != other.oneSignalUrl) return false
        if (popularLists != other.popularLists) return false
        if (searchLists != other.searchLists) return false
        if (lists != other.lists) return false
        if (broadcasting != other.broadcasting) return false
        if (listSuggestion != other.listSuggestion) return false
        if (account != other.account) return false
        if (chat != other.chat) return false
        if (chats != other.chats) return false
        if (recommender != other.recommender) return false

        // Reached only when every compared field matched. The set of fields checked here must stay
        // in step with hashCode, so that equal objects always produce equal hashes.
        return true
    }

    override fun hashCode(): Int {
        // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false, which seeds the
        // fold.
        var result = isGeoRus.hashCode()
        // Each step computes result = 31 * result + field hash, with 0 standing for null, and Int
        // overflow wraps silently. Example: with isGeoRus false and now null, the result after
        // this line is 31 * 1237 + 0 = 38347.
        result = 31 * result + (now?.hashCode() ?: 0)
        result = 31 * result + (batch?.hashCode() ?: 0)
        result = 31 * result + (articles?.hashCode() ?: 0)
        result = 31 * result + (analyticsCounter?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (like?.hashCode() ?: 0)
        result = 31 * result + (dislike?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (searchValue?.hashCode() ?: 0)
        result = 31 * result + (about?.hashCode() ?: 0)
        result = 31 * result + (impressum?.hashCode() ?: 0)
        result = 31 * result + (radio?.hashCode() ?: 0)
        result = 31 * result + (terms?.hashCode() ?: 0)
        result = 31 * result + (gdprSource?.hashCode() ?: 0)
        result = 31 * result + (polls?.hashCode() ?: 0)
        result = 31 * result + (geoValue?.hashCode() ?: 0)
        result = 31 * result + (reactions?.hashCode() ?: 0)
        result = 31 * result + (guess?.hashCode() ?: 0)
        result = 31 * result + (feedback?.hashCode() ?: 0)
        result = 31 * result + (userProfile?.hashCode() ?: 0)
        result = 31 * result + (chatFeedbackExternal?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        result = 31 * result + (chatMessages?.hashCode() ?: 0)
        result = 31 * result + (commentAdd?.hashCode() ?: 0)
        result = 31 * result + (commentDelete?.hashCode() ?: 0)
        result = 31 * result + (chatMessageReactions?.hashCode() ?: 0)
        result = 31 * result + (chatSocketUrl?.hashCode() ?: 0)
        result = 31 * result + (loginViaEmail?.hashCode() ?: 0)
        result = 31 * result + (loginViaFacebook?.hashCode() ?: 0)
        result = 31 * result + (loginViaVkontakte?.hashCode() ?: 0)
        result = 31 * result + (profileExternalUrl?.hashCode() ?: 0)
        result = 31 * result + (podcastPlaylist?.hashCode() ?: 0)
        result = 31 * result + (liveVideoStream?.hashCode() ?: 0)
        result = 31 * result + (registrationExternalUrl?.hashCode() ?: 0)
        result = 31 * result + (passwordRecoveryExternalUrl?.hashCode() ?: 0)
        result = 31 * result + (commentingRules?.hashCode() ?: 0)
        result = 31 * result + (informer?.hashCode() ?: 0)
        result = 31 * result + (privacy?.hashCode() ?: 0)
        result = 31 * result + (recommendationsRules?.hashCode() ?: 0)
        result = 31 * result + (cookie?.hashCode() ?: 0)
        result = 31 * result + (privacyFeedbackWeb?.hashCode() ?: 0)
        result = 31 * result + (oneSignalUrl?.hashCode() ?: 0)
        result = 31 * result + (popularLists?.hashCode() ?: 0)
        result = 31 * result + (searchLists?.hashCode() ?: 0)
        result = 31 * result + (lists?.hashCode() ?: 0)
        result = 31 * result + (broadcasting?.hashCode() ?: 0)
        result = 31 * result + (listSuggestion?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (chat?.hashCode() ?: 0)
        result = 31 * result + (chats?.hashCode() ?: 0)
        result = 31 * result + (recommender?.hashCode() ?: 0)
        // The fields are folded in declaration order. Reordering these lines changes hash values
        // but not correctness, as long as every field compared in equals appears here.
        return result
    }

    override fun toString(): String {
        // Prints the backing values under the labels search and geo. The text therefore shows a
        // stored "%2C" and the configured geoValue even when the getters would return something
        // else.
        return "Sources(isGeoRus=$isGeoRus, now=$now, batch=$batch, articles=$articles, extra=$extra, like=$like, dislike=$dislike, images=$images, search=$searchValue, about=$about, impressum=$impressum, radio=$radio, terms=$terms, gdprSource=$gdprSource, polls=$polls, geo=$geoValue, reactions=$reactions, guess=$guess, feedback=$feedback, userProfile=$userProfile, chatFeedbackExternal=$chatFeedbackExternal, comments=$comments, chatMessages=$chatMessages, commentAdd=$commentAdd, commentDelete=$commentDelete, chatMessageReactions=$chatMessageReactions, chatSocketUrl=$chatSocketUrl, loginViaEmail=$loginViaEmail, loginViaFacebook=$loginViaFacebook, loginViaVkontakte=$loginViaVkontakte, profileExternalUrl=$profileExternalUrl, podcastPlaylist=$podcastPlaylist, liveVideoStream=$liveVideoStream, registrationExternalUrl=$registrationExternalUrl, passwordRecoveryExternalUrl=$passwordRecoveryExternalUrl, commentingRules=$commentingRules, informer=$informer, privacy=$privacy, recommendationsRules=$recommendationsRules, cookie=$cookie, privacyFeedbackWeb=$privacyFeedbackWeb, oneSignalUrl=$oneSignalUrl, popularLists=$popularLists, searchLists=$searchLists, lists=$lists, broadcasting=$broadcasting, listSuggestion=$listSuggestion, account=$account, chat=$chat, chats=$chats, recommender=$recommender)"
    }
}

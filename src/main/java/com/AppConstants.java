/*
 * Gathers the application's fixed values: boolean flags, page sizes and offsets, timeouts and a
 * retry count, URL path segments, query parameter names, data field keys, item type strings, mode
 * codes, a ratio, a cache lifetime, and key prefixes and suffixes. All fields are public static
 * final, and those of primitive or String type are constant expressions. Classes that read them
 * therefore take the value in when they are built, and must be rebuilt after a change here. The
 * private constructor leaves INSTANCE as the only object.
 */
package com;
import org.jetbrains.annotations.NotNull;

/**
 * General constant definitions for the application.
 */
public final class AppConstants {
    /**
     * The two flags are plain true and false, named for call sites that pass a boolean setting.
     */
    public static final boolean FLAG_ENABLED = true;
    public static final boolean FLAG_DISABLED = false;

    @NotNull
    public static final String API_VERSION = "2";
    /**
     * Page size names do not follow numeric order: SMALL is 30 but MEDIUM is 20, LARGE is 50 but
     * XL is 40, and XXL is 70 but HUGE is 60. Choose by value, not by name; SMALL and DEFAULT are
     * both 30.
     */
    public static final int PAGE_SIZE_SMALL = 30;
    public static final int PAGE_SIZE_MEDIUM = 20;
    public static final int PAGE_SIZE_DEFAULT = 30;
    public static final int PAGE_SIZE_LARGE = 50;
    public static final int PAGE_SIZE_XL = 40;
    public static final int PAGE_SIZE_XXL = 70;
    public static final int PAGE_SIZE_HUGE = 60;
    public static final int PAGE_SIZE_MAX = 80;
    /**
     * At 100, PAGE_SIZE_LIMIT is above PAGE_SIZE_MAX at 80.
     */
    public static final int PAGE_SIZE_LIMIT = 100;
    /**
     * The default offset of 20 equals PAGE_SIZE_MEDIUM, not PAGE_SIZE_DEFAULT; OFFSET_ZERO and
     * INITIAL_VALUE both hold 0.
     */
    public static final int PAGE_OFFSET_DEFAULT = 20;
    public static final int OFFSET_ZERO = 0;
    public static final int INITIAL_VALUE = 0;

    /**
     * No unit is stated for these timeouts; by value they run B 90, A 110, C 120, D 130, not in
     * letter order.
     */
    public static final int REQUEST_TIMEOUT_A = 110;
    public static final int REQUEST_TIMEOUT_B = 90;
    public static final int REQUEST_TIMEOUT_C = 120;
    public static final int REQUEST_TIMEOUT_D = 130;
    public static final int RETRY_COUNT = 10;

    /**
     * Path segments carry no slashes, so code joining them into a URL must add the separators
     * itself.
     */
    @NotNull
    public static final String FEED_PATH = "feed";
    @NotNull
    public static final String FAVORITES_PATH = "favorites";
    @NotNull
    public static final String LISTS_PATH = "lists";
    @NotNull
    public static final String SEARCH_PATH = "search";
    @NotNull
    public static final String REACTION_PATH = "reaction";
    @NotNull
    public static final String ONE_ARTICLE_PATH = "oneArticle";

    /**
     * Parameter names are snake case, such as "after_id" and "installation_id", while most field
     * keys below are camel case, so the two sets are not interchangeable.
     */
    @NotNull
    public static final String VERSION_PARAM = "v";
    @NotNull
    public static final String LIMIT_PARAM = "limit";
    @NotNull
    public static final String SORT_BY_PARAM = "sort_by";
    @NotNull
    public static final String AFTER_ID_PARAM = "after_id";
    @NotNull
    public static final String AFTER_DATETIME_PARAM = "after_datetime";
    @NotNull
    public static final String INSTALLATION_ID_PARAM = "installation_id";
    @NotNull
    public static final String ID_PARAM = "id";
    @NotNull
    public static final String ARTICLE_ID_PARAM = "article_id";
    @NotNull
    public static final String ANSWER_ID_PARAM = "answer_id";
    /**
     * URL_PARAM and URL_KEY hold the same string, as do ID_PARAM and ID_KEY, so either name of a
     * pair gives the same lookup.
     */
    @NotNull
    public static final String URL_PARAM = "url";
    @NotNull
    public static final String QUERY_KEY = "query";

    /**
     * Keys match exactly and case sensitively, so "avatar" and "avatarUrl", or "media" and
     * "medias", are separate entries.
     */
    @NotNull
    public static final String ETAG_KEY = "etag";
    @NotNull
    public static final String TYPE_KEY = "type";
    @NotNull
    public static final String LABEL_KEY = "label";
    @NotNull
    public static final String BODY_KEY = "body";
    @NotNull
    public static final String URL_KEY = "url";
    @NotNull
    public static final String NAME_KEY = "name";
    /**
     * ISSUER_KEY and ISSUER_NAME_KEY both hold "issuer", so either name reads the same entry.
     */
    @NotNull
    public static final String ISSUER_KEY = "issuer";
    @NotNull
    public static final String ISSUER_NAME_KEY = "issuer";
    @NotNull
    public static final String TITLE_KEY = "title";
    @NotNull
    public static final String SOURCE_KEY = "source";
    @NotNull
    public static final String ORIGIN_KEY = "origin";
    @NotNull
    public static final String LOCATION_KEY = "location";
    @NotNull
    public static final String USER_KEY = "user";
    @NotNull
    public static final String AUTHOR_KEY = "author";
    @NotNull
    public static final String AUTHORS_KEY = "authors";
    @NotNull
    public static final String DESCRIPTION_KEY = "description";
    @NotNull
    public static final String HEADLINE_KEY = "headline";
    @NotNull
    public static final String ANNOTATION_KEY = "annotation";
    @NotNull
    public static final String AVATAR_KEY = "avatar";
    @NotNull
    public static final String DISPLAY_NAME_KEY = "displayName";
    @NotNull
    public static final String HTML_KEY = "html";
    @NotNull
    public static final String BUTTON_KEY = "button";
    @NotNull
    public static final String TEXT_KEY = "text";
    @NotNull
    public static final String PUBLISHED_AT_KEY = "publishedAt";
    @NotNull
    public static final String PUBLISHED_AT_RAW_KEY = "publishedAtRaw";
    @NotNull
    public static final String POSITION_KEY = "position";
    @NotNull
    public static final String GEO_KEY = "geo";
    @NotNull
    public static final String HEIGHT_KEY = "height";
    @NotNull
    public static final String WIDTH_KEY = "width";
    @NotNull
    public static final String LATITUDE_KEY = "latitude";
    @NotNull
    public static final String LONGITUDE_KEY = "longitude";
    @NotNull
    public static final String START_AT_KEY = "startAt";
    @NotNull
    public static final String NICKNAME_KEY = "nickname";
    @NotNull
    public static final String AVATAR_URL_KEY = "avatarUrl";
    @NotNull
    public static final String PROFILE_URL_KEY = "profileUrl";
    @NotNull
    public static final String IS_VERIFIED_KEY = "isVerified";
    @NotNull
    public static final String MEDIA_KEY = "media";
    @NotNull
    public static final String MEDIAS_KEY = "medias";
    @NotNull
    public static final String TAG_KEY = "tag";
    @NotNull
    public static final String COUNTRY_KEY = "country";
    @NotNull
    public static final String DURATION_KEY = "duration";
    @NotNull
    public static final String MIMETYPE_KEY = "mimetype";
    @NotNull
    public static final String POSTER_KEY = "poster";
    @NotNull
    public static final String SOURCE_URL_KEY = "sourceUrl";
    @NotNull
    public static final String COVER_KEY = "cover";
    @NotNull
    public static final String COVER_URL_KEY = "coverUrl";
    @NotNull
    public static final String IS_COMMENTING_ENABLED_KEY = "isCommentingEnabled";
    @NotNull
    public static final String COMMENTING_TTL_KEY = "commentingTtl";
    @NotNull
    public static final String COMMENTING_EXPIRES_AT_KEY = "commentingExpiresAt";
    @NotNull
    public static final String IS_IMPORTANT_KEY = "isImportant";
    @NotNull
    public static final String AVERAGE_COLOR_KEY = "averageColor";
    @NotNull
    public static final String IS_RIGHT_KEY = "isRight";
    @NotNull
    public static final String COMPLETE_ANSWER_KEY = "completeAnswer";
    @NotNull
    public static final String BACKGROUND_IMAGE_URL_KEY = "backgroundImageUrl";
    @NotNull
    public static final String FILESIZE_KEY = "filesize";
    @NotNull
    public static final String PUBLICATION_DATE_TIME_KEY = "publicationDateTime";
    @NotNull
    public static final String MODIFICATION_DATE_TIME_KEY = "modificationDateTime";
    @NotNull
    public static final String PHOTOBOOK_SIZE_KEY = "photobookSize";
    @NotNull
    public static final String SUBTYPE_KEY = "subtype";
    @NotNull
    public static final String PODCAST_ID_KEY = "podcastId";
    /**
     * A few keys break the camel-case pattern: "new_hs" and "article_parent_source" are snake
     * case, and ARG_URL_KEY holds "INTENT_ARG_URL".
     */
    @NotNull
    public static final String NEW_HS_KEY = "new_hs";
    @NotNull
    public static final String ARTICLE_PARENT_SOURCE_KEY = "article_parent_source";
    @NotNull
    public static final String HIRES_KEY = "hires";
    @NotNull
    public static final String EXTRA_KEY = "extra";
    @NotNull
    public static final String RECOMMENDATIONS_KEY = "recommendations";
    @NotNull
    public static final String COMMENTS_KEY = "comments";
    @NotNull
    public static final String REFERENCES_KEY = "references";
    @NotNull
    public static final String ARG_URL_KEY = "INTENT_ARG_URL";
    @NotNull
    public static final String QUESTIONS_KEY = "questions";
    @NotNull
    public static final String ID_KEY = "id";
    @NotNull
    public static final String ANSWERS_KEY = "answers";
    @NotNull
    public static final String RESULTS_KEY = "results";
    @NotNull
    public static final String COPYRIGHT_KEY = "copyright";
    /**
     * EXTERNAL_KEY and EXTERNAL_TYPE both hold "external", just as LISTS_PATH and LISTS_TYPE both
     * hold "lists", so a test against one also matches the other.
     */
    @NotNull
    public static final String EXTERNAL_KEY = "external";
    @NotNull
    public static final String DOWNLOAD_URL_KEY = "downloadUrl";

    /**
     * Each platform has a plain key and a Data key, such as "youtube" and "youtubeData", which are
     * distinct strings.
     */
    @NotNull
    public static final String TWITTER_KEY = "twitter";
    @NotNull
    public static final String YOUTUBE_KEY = "youtube";
    @NotNull
    public static final String INSTAGRAM_KEY = "instagram";
    @NotNull
    public static final String VKONTAKTE_KEY = "vkontakte";
    @NotNull
    public static final String PLAYBUZZ_KEY = "playbuzz";
    @NotNull
    public static final String PLAYBUZZ_DATA_KEY = "playbuzzData";
    @NotNull
    public static final String YOUTUBE_DATA_KEY = "youtubeData";
    @NotNull
    public static final String INSTAGRAM_DATA_KEY = "instagramData";
    @NotNull
    public static final String VKONTAKTE_DATA_KEY = "vkontakteData";
    @NotNull
    public static final String TWITTER_DATA_KEY = "twitterData";
    @NotNull
    public static final String CAPTION_KEY = "caption";
    @NotNull
    public static final String PLAY_KEY = "play";
    @NotNull
    public static final String POINTER_KEY = "pointer";
    @NotNull
    public static final String SUPERTAG_KEY = "supertag";

    /**
     * Item kinds are the consecutive ints 0 to 4, so they fit the indexes of a five-element array.
     */
    public static final int ITEM_KIND_ZERO = 0;
    public static final int ITEM_KIND_ONE = 1;
    public static final int ITEM_KIND_TWO = 2;
    public static final int ITEM_KIND_THREE = 3;
    public static final int ITEM_KIND_FOUR = 4;
    /**
     * Type values are exact lower-case text; PODCAST_EPISODE_TYPE and ARTICLE_PHOTOBOOK_TYPE
     * contain hyphens, so "podcast_episode" would not match.
     */
    @NotNull
    public static final String PODCAST_EPISODE_TYPE = "podcast-episode";
    @NotNull
    public static final String UNIX_TYPE = "unix";
    @NotNull
    public static final String EVENT_TYPE = "event";
    @NotNull
    public static final String SEPARATOR_TYPE = "separator";
    @NotNull
    public static final String ADVERTISEMENT_TYPE = "advertisement";
    @NotNull
    public static final String QUIZ_TYPE = "quiz";
    @NotNull
    public static final String POLL_TYPE = "poll";
    @NotNull
    public static final String LEAD_TYPE = "lead";
    @NotNull
    public static final String INCISION_TYPE = "incision";
    /**
     * SEARCH_TYPE holds "searchsearchsearch", not "search", so it never equals SEARCH_PATH or a
     * type written as the plain word.
     */
    @NotNull
    public static final String SEARCH_TYPE = "searchsearchsearch";
    @NotNull
    public static final String LISTS_TYPE = "lists";
    @NotNull
    public static final String RATING_TYPE = "rating";
    @NotNull
    public static final String ARTICLE_TYPE = "article";
    @NotNull
    public static final String EXTERNAL_TYPE = "external";
    @NotNull
    public static final String QUOTE_TYPE = "quote";
    @NotNull
    public static final String PHOTOBOOK_TYPE = "photobook";
    @NotNull
    public static final String ARTICLE_PHOTOBOOK_TYPE = "article-photobook";
    @NotNull
    public static final String PHOTOLENTS_TYPE = "photolents";
    @NotNull
    public static final String DAYNEWS_TYPE = "daynews";
    @NotNull
    public static final String RELAP_TYPE = "relap";
    @NotNull
    public static final String IMAGE_TYPE = "image";
    @NotNull
    public static final String VIDEO_TYPE = "video";
    @NotNull
    public static final String AUDIO_TYPE = "audio";
    @NotNull
    public static final String GIF_TYPE = "gif";
    @NotNull
    public static final String INFOGRAFIKA_TYPE = "infografika";
    @NotNull
    public static final String CARICATURE_TYPE = "caricature";

    /**
     * Mode codes start at 1, so an int field left at its default 0 matches neither.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    /**
     * As a float ratio, 200 times it gives 270, and 270 divided by it gives about 200, allowing
     * for float rounding.
     */
    public static final float ASPECT_RATIO = 1.35f;

    /**
     * The product 2 * 60 * 1000 = 120000 milliseconds is computed in int arithmetic and only then
     * widened to long; larger factors could overflow int before the widening.
     */
    public static final long CACHE_TTL_MS = 2 * 60 * 1000;

    /**
     * With concatenation, HEADER_PREFIX + "top" gives "header_top" and "main" + FEED_SID_SUFFIX
     * gives "main_feed_sid". MENU_PREFIX has no trailing underscore, so MENU_PREFIX + "a" gives
     * "PREFIX_MENUa".
     */
    @NotNull
    public static final String HEADER_PREFIX = "header_";
    @NotNull
    public static final String MENU_PREFIX = "PREFIX_MENU";
    @NotNull
    public static final String BLOCK_SID_SUFFIX = "_block_sid";
    @NotNull
    public static final String FEED_SID_SUFFIX = "_feed_sid";
    @NotNull
    public static final String SECTION_SID_SUFFIX = "_section_sid";

    /**
     * Created once during class initialisation and shared by every caller that needs an object
     * rather than static access.
     */
    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();

    private AppConstants() {}
}

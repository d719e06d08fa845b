/*
 * Holds string literals for event names, keys and values, grouped by the AN_EVENT_, AN_KEY_ and
 * AN_VALUE_ prefixes, plus one block display type and some HTTP header names. All of them are
 * compile-time constants, so Java copies each literal into every class that uses it, and those
 * classes must be recompiled to see an edited literal. Only the literal exists at run time, so a
 * constant can be renamed freely, but changing its text changes what every user of it gets.
 */
package ru.belrolia.reader5.constant;

import org.jetbrains.annotations.NotNull;

/**
 * Common constants
 */
public final class ConstKt {

    /**
     * The event names run from here to AN_EVENT_APP_BECOME_ACTIVE, and each holds a distinct
     * CamelCase string.
     */
    @NotNull
    public static final String AN_EVENT_SCREEN_VIEW = "ScreenView";
    @NotNull
    public static final String AN_EVENT_ARTICLE_SCREEN = "ArticleScreen";
    /**
     * This has the same text as AN_KEY_CATALOG_FEED, so a string comparison cannot tell the two
     * apart.
     */
    @NotNull
    public static final String AN_EVENT_FEED = "Feed";
    @NotNull
    public static final String AN_EVENT_TAG_SCREEN = "TagScreen";
    @NotNull
    public static final String AN_EVENT_SEARCH_SCREEN = "SearchScreen";
    @NotNull
    public static final String AN_EVENT_AUDIO_LISTENED = "AudioListened";
    @NotNull
    public static final String AN_EVENT_ARTICLE_SWIPED = "ArticleSwiped";
    @NotNull
    public static final String AN_EVENT_AD_NOTHING_TO_SHOW = "AdNothingToShow";
    @NotNull
    public static final String AN_EVENT_INFORMER = "Informer";
    /**
     * The three pinned-tag events use the word Favourite in their text, not Pinned, so search by
     * the literal rather than the name when tracing them.
     */
    @NotNull
    public static final String AN_EVENT_PINNED_TAG_ADDED = "FavouriteTagAdded";
    @NotNull
    public static final String AN_EVENT_PINNED_TAG_DELETED = "FavouriteTagDeleted";
    @NotNull
    public static final String AN_EVENT_PINNED_TAG_OPENED = "FavouriteTagOpened";
    @NotNull
    public static final String AN_EVENT_CATALOG_SCREEN = "Catalog";
    @NotNull
    public static final String AN_EVENT_SETTINGS_SCREEN = "SettingsScreen";
    @NotNull
    public static final String AN_EVENT_CHAT_SCREEN = "ChatScreen";
    @NotNull
    public static final String AN_EVENT_CHAT_LIST_OPEN = "ChatListOpen";
    @NotNull
    public static final String AN_EVENT_CHAT_OPEN_VIA_LIST = "ChatOpenViaList";
    /**
     * The text, PushMessageAnsweredOpen, does not follow the wording of the constant's name.
     */
    @NotNull
    public static final String AN_EVENT_CHAT_PUSH_ANSWERED_OPEN = "PushMessageAnsweredOpen";
    @NotNull
    public static final String AN_EVENT_APP_BECOME_ACTIVE = "AppBecomeActive";

    /**
     * The keys run from here to AN_KEY_REGISTRATION.
     */
    @NotNull
    public static final String AN_KEY_FEED_MAIN_ACTION = "FeedMainAction";
    @NotNull
    public static final String AN_KEY_ARTICLE_SCREEN_DEEP_VIEW = "ArticleScreenDeepView";
    @NotNull
    public static final String AN_KEY_BIG_DRUM_ACTION = "BigDrumAction";
    @NotNull
    public static final String AN_KEY_SMALL_DRUM_ACTION = "SmallDrumAction";
    @NotNull
    public static final String AN_KEY_BIG_DRUM_ARTICLE_VIEW = "BigDrumArticleView";
    /**
     * The name leaves out DRUM, but the text is SmallDrumArticleView, which matches the pattern of
     * the big-drum key.
     */
    @NotNull
    public static final String AN_KEY_SMALL_ARTICLE_VIEW = "SmallDrumArticleView";
    /**
     * The text is ArticleInjectOpened, not the wording of the constant's name.
     */
    @NotNull
    public static final String AN_KEY_LINKED_ARTICLE_OPENED = "ArticleInjectOpened";
    @NotNull
    public static final String AN_KEY_POPULAR_TAG = "PopularTag";
    @NotNull
    public static final String AN_KEY_POPULAR_COMMENT_REACTION_TAP = "PopularCommentReactionTap";
    @NotNull
    public static final String AN_KEY_REACTION_TAP = "ReactionTap";
    /**
     * This holds the same text as AN_VALUE_ARTICLE_OPEN, and the two REACTION_TAP constants also
     * match each other. Because constant strings are interned, each such pair compares equal with
     * both equals() and ==.
     */
    @NotNull
    public static final String AN_KEY_ARTICLE_OPEN = "ArticleOpen";
    @NotNull
    public static final String AN_KEY_ARTICLE_ID = "ArticleID";
    @NotNull
    public static final String AN_KEY_ARTICLE_SHARED = "ArticleShared";
    @NotNull
    public static final String AN_KEY_TAG_OPEN = "TagOpen";
    @NotNull
    public static final String AN_KEY_NIGHT_THEME = "NightTheme";
    @NotNull
    public static final String AN_KEY_FONT_SIZE = "FontSize";
    @NotNull
    public static final String AN_KEY_QUERY = "Query";
    @NotNull
    public static final String AN_KEY_SEARCH_ARTICLE = "SearchArticle";
    @NotNull
    public static final String AN_KEY_TAG_ARTICLE = "TagArticle";
    @NotNull
    public static final String AN_KEY_USER_STATUS = "UserStatus";
    @NotNull
    public static final String AN_KEY_STOPPED = "Stopped";
    @NotNull
    public static final String AN_KEY_AUTHORIZED_WITH = "AuthorizedWith";
    /**
     * Both this and AN_KEY_CATALOG_ICON equal CatalogIcon; only their AN_VALUE_ counterparts
     * differ, with PressButton against Press.
     */
    @NotNull
    public static final String AN_KEY_CATALOG_RADIO_BUTTON = "CatalogIcon";
    @NotNull
    public static final String AN_KEY_CATALOG_SECTION = "Section";
    @NotNull
    public static final String AN_KEY_CATALOG_FEED = "Feed";
    @NotNull
    public static final String AN_KEY_CATALOG_ICON = "CatalogIcon";
    @NotNull
    public static final String AN_KEY_CHAT_ICON = "ChatIcon";
    @NotNull
    public static final String AN_KEY_DEEP_LINK = "DeepLink";
    /**
     * The text is HomeScreenDispalyType, and anything matching on it needs that exact spelling.
     */
    @NotNull
    public static final String AN_KEY_DISPLAY_TYPE = "HomeScreenDispalyType";
    @NotNull
    public static final String AN_KEY_NOTIFICATION_OPEN = "NotificationOpen";
    @NotNull
    public static final String AN_KEY_DISCUSS_BUTTON = "DiscussButton";
    @NotNull
    public static final String AN_KEY_ACTION = "Action";
    /**
     * Unlike the other keys, this text starts lower-case: sliderPressed.
     */
    @NotNull
    public static final String AN_KEY_SLIDER_PRESSED = "sliderPressed";
    @NotNull
    public static final String AN_KEY_REGISTRATION = "Registration";

    /**
     * The values run from here to AN_VALUE_COMPLAINT_SENT.
     */
    @NotNull
    public static final String AN_VALUE_ARTICLE_OPEN = "ArticleOpen";
    @NotNull
    public static final String AN_VALUE_FEED_REACH_THE_END = "FeedReachTheEnd";
    @NotNull
    public static final String AN_VALUE_REACTION_TAP = "ReactionTap";
    @NotNull
    public static final String AN_VALUE_OPEN = "Open";
    @NotNull
    public static final String AN_VALUE_SENT = "Sent";
    @NotNull
    public static final String AN_VALUE_ENABLED = "Enabled";
    @NotNull
    public static final String AN_VALUE_DISABLED = "Disabled";
    /**
     * These two values are lower-case, unlike Enabled and Disabled above.
     */
    @NotNull
    public static final String AN_VALUE_AUTHORIZED = "authorized";
    @NotNull
    public static final String AN_VALUE_UNAUTHORIZED = "unauthorized";
    @NotNull
    public static final String AN_VALUE_SUCCESS = "Success";
    /**
     * There is one value per sign-in method, and each is prefixed Auth.
     */
    @NotNull
    public static final String AN_VALUE_AUTH_FB = "AuthFB";
    @NotNull
    public static final String AN_VALUE_AUTH_GOOGLE = "AuthGoogle";
    @NotNull
    public static final String AN_VALUE_AUTH_OK = "AuthOK";
    @NotNull
    public static final String AN_VALUE_AUTH_VK = "AuthVK";
    @NotNull
    public static final String AN_VALUE_AUTH_APPLE = "AuthApple";
    @NotNull
    public static final String AN_VALUE_AUTH_EMAIL = "AuthEmail";
    @NotNull
    public static final String AN_VALUE_CATALOG_RADIO_BUTTON = "PressButton";
    @NotNull
    public static final String AN_VALUE_CATALOG_ICON = "Press";
    @NotNull
    public static final String AN_VALUE_AUDIO_OPEN = "AudioOpen";
    @NotNull
    public static final String AN_VALUE_AUDIO_SHOW = "AudioShow";
    @NotNull
    public static final String AN_VALUE_BREAKING_SHOW = "BreakingShow";
    @NotNull
    public static final String AN_VALUE_BREAKING_OPEN = "BreakingOpen";
    @NotNull
    public static final String AN_VALUE_BREAKING_ARTICLE_OPEN = "BreakingArticleOpen";
    @NotNull
    public static final String AN_VALUE_ONLINE_SHOW = "OnlineShow";
    @NotNull
    public static final String AN_VALUE_ONLINE_OPEN = "OnlineOpen";
    @NotNull
    public static final String AN_VALUE_ONLINE_ARTICLE_OPEN = "OnlineArticleOpen";
    @NotNull
    public static final String AN_VALUE_TYPE_CARD = "Card";
    @NotNull
    public static final String AN_VALUE_TYPE_LIST = "List";
    /**
     * The emotion values are all lower-case single words.
     */
    @NotNull
    public static final String AN_VALUE_EMO_DISLIKE = "dislike";
    @NotNull
    public static final String AN_VALUE_EMO_SAD = "sad";
    @NotNull
    public static final String AN_VALUE_EMO_HAHA = "haha";
    @NotNull
    public static final String AN_VALUE_EMO_WOW = "wow";
    @NotNull
    public static final String AN_VALUE_EMO_ANGRY = "angry";
    @NotNull
    public static final String AN_VALUE_EMO_LIKE = "like";
    @NotNull
    public static final String AN_VALUE_PRESSED = "Pressed";
    /**
     * These six values share an m prefix, and only AN_VALUE_M_30_MIN adds a min suffix.
     */
    @NotNull
    public static final String AN_VALUE_M_0 = "m0";
    @NotNull
    public static final String AN_VALUE_M_5 = "m5";
    @NotNull
    public static final String AN_VALUE_M_10 = "m10";
    @NotNull
    public static final String AN_VALUE_M_20 = "m20";
    @NotNull
    public static final String AN_VALUE_M_30_MIN = "m30min";
    @NotNull
    public static final String AN_VALUE_M_40 = "m40";
    /**
     * These are digit strings, not numbers, so they must be passed as text.
     */
    @NotNull
    public static final String AN_VALUE_100 = "100";
    @NotNull
    public static final String AN_VALUE_60 = "60";
    @NotNull
    public static final String AN_VALUE_30 = "30";
    @NotNull
    public static final String AN_VALUE_15 = "15";
    /**
     * The values from l1min to l30min share an l prefix and a min suffix, with the digits taken
     * from the constant name.
     */
    @NotNull
    public static final String AN_VALUE_1_MIN = "l1min";
    @NotNull
    public static final String AN_VALUE_2_MIN = "l2min";
    @NotNull
    public static final String AN_VALUE_3_MIN = "l3min";
    @NotNull
    public static final String AN_VALUE_5_MIN = "l5min";
    @NotNull
    public static final String AN_VALUE_10_MIN = "l10min";
    @NotNull
    public static final String AN_VALUE_30_MIN = "l30min";
    @NotNull
    public static final String AN_VALUE_MESSAGE_SENT = "MessageSent";
    @NotNull
    public static final String AN_VALUE_COMPLAINT_SENT = "ComplaintSent";

    /**
     * This is lower-case and hyphenated, unlike the AN_ strings.
     */
    @NotNull
    public static final String BLOCK_DISPLAY_TYPE_TOP_STORIES = "top-stories";

    /**
     * These are standard HTTP header field names. HTTP matches header names case-insensitively, so
     * these spellings are canonical forms rather than the only ones that match.
     */
    @NotNull
    public static final String HEADER_NAME_CONTENT_LENGTH = "Content-Length";
    @NotNull
    public static final String HEADER_NAME_CONTENT_TYPE = "Content-Type";
    @NotNull
    public static final String HEADER_NAME_LAST_MODIFIED = "Last-Modified";
    @NotNull
    public static final String HEADER_NAME_USER_AGENT = "User-Agent";
}

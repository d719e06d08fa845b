/*
 * Event names for the analytics tracker, declared as members of an annotation type, which makes
 * each one an implicitly public static final String; MenuDrawerListener logs SCREEN_VIEW from
 * here.
 */
package com;

import androidx.annotation.Size;

/**
 * Analytics event names.
 */
@Size(max = 40L, min = 1L)
public @interface AnalyticsEvents {

    String SCREEN_VIEW = "ScreenView";
    String TAG_OPEN = "TagOpen";
    String QUICK_ACTION_OPEN = "QuickActionOpen";
    String COMMENT_ADD = "CommentAdd";

    String LOGIN_ATTEMPT = "LoginAttempt";
    String LOGIN_SUCCESSFUL = "LoginSuccessful";
    String TABOOLA_WIDGET_ATTACHED = "TaboolaWidgetHasBeenAttached";

    String WIDGET_OPEN = "WIDGET_OPEN";
    String WIDGET_ARTICLE_OPEN = "WidgetArticleOpen";

    String GET_NEW_APP = "GetNewApp";
    String GET_LATE_NEW_APP = "GetLateNewApp";

    String FEED = "Feed";
    String APP_BECOME_ACTIVE = "AppBecomeActive";

    String PROMO_BANNER_OPEN = "PromoBannerOpen";
    String PROMO_BANNER_SHOW = "PromoBannerShow";

    String FEED_REACH_THE_END = "FeedReachTheEnd";

    String PROMO_BANNER_CLOSE = "PromoBannerClose";

    String ARTICLE_LIKE = "ArticleLike";
    /**
     * Values are compared as plain strings, and ARTICLE_SHARE equals
     * Constants2.Events.ARTICLE_SHARE, so either constant gives the same event name.
     */
    String ARTICLE_SHARE = "ArticleShare";
    String ARTICLE_BECOME_FAVORITE = "ArticleBecomeFavorite";
    String ARTICLE_SWIPE = "ArticleSwipe";

    String RADIO_STOP = "RadioStop";
    String SEARCH_SEARCH = "SearchSearch";
    String ARTICLE_REPORT_ERROR = "ArticleReportError";
    String MEDIA_AUDIO_STOP = "MediaAudioStop";

    String MEDIA_AUDIO_START = "MediaAudioStart";

    String SEARCH_SPEECH_INPUT = "SearchSpeechInput";


    String NOTIFICATION_BREAKING_OPEN = "NotificationBreakingOpen";

    String RADIO_START = "RadioStart";
    String MEDIA_IMAGE_DOWNLOAD = "MediaImageDownload";
}

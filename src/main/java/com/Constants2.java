/*
 * Groups the fixed strings and numbers used to name analytics events, screens, tabs, sources and
 * time spans, plus a few app-wide values. Every member is a compile-time constant inside a static
 * nested class, so callers reach it as, for example, Constants2.Screens.ScreenActions.OPEN, and
 * the value is inlined wherever it is used. The same text recurs across groups, so constants from
 * different groups can compare equal as strings.
 */
package com;

public class Constants2 {
    /**
     * Event names are matched as exact strings, and the value of SCREEN_OPENED includes a space.
     */
    public static class Events {
        public static final String FEED_OPEN = "FeedOpen";
        public static final String SECTION_OPEN = "SectionOpen";

        public static final String ARTICLE_VIEW = "ArticleView";
        public static final String ARTICLE_LINK_OPEN = "ArticleLinkOpen";
        public static final String ARTICLE_VIDEO_PLAY = "ArticleVideoPlay";
        public static final String ARTICLE_PHOTO_OPEN = "ArticlePhotoOpen";
        public static final String ARTICLE_PHOTO_GALLERY_OPEN = "ArticlePhotoGalleryOpen";
        public static final String ARTICLE_SHARE = "ArticleShare";

        public static final String SETTINGS_OPEN = "SettingsOpen";
        public static final String FEED_UPDATE = "FeedUpdate";
        public static final String FEED_LOAD_MORE = "FeedLoadMore";
        public static final String BANNER_SMALL_SHOW = "BannerSmallShow";

        public static final String SCREEN_OPENED = "Screen Opened";
        public static final String LANGUAGE_CHANGE = "LanguageChange";

    }

    /**
     * Mixes time-span labels with section names; the first five labels name the same spans that
     * Durations holds in milliseconds, though nothing here links the two.
     */
    public static class Periods {
        public static final String ONE_MIN = "1min";
        public static final String THREE_MIN = "3min";
        public static final String FIVE_MIN = "5min";
        public static final String TEN_MIN = "10min";
        public static final String THIRTY_MIN = "30min";
        public static final String FAVORITES = "Favorites";
        public static final String SETTINGS = "Settings";
        public static final String RADIO = "Radio";
        public static final String SEARCH = "Search";
        public static final String SHOW_FULLSCREEN_BANNER = "ShowFullscreenBanner";
    }


    /**
     * Besides tab names, this group holds state and media labels such as Enabled and Video;
     * sub-tabs use the Parent::Child form, for example Settings::Feeds.
     */
    public static class Tabs {
        public static final String FAVORITES = "Favorites";
        public static final String MENU = "Menu";
        public static final String FEED = "Feed";
        public static final String SETTINGS = "Settings";
        public static final String ARTICLE = "Article";
        public static final String SEARCH = "Search";
        public static final String COMMENTS = "Comments";
        public static final String SETTINGS_FEEDS = "Settings::Feeds";
        /**
         * Has the same value as Screens.SETTINGS_FONT_SIZE, so the two are interchangeable when
         * compared with equals.
         */
        public static final String SETTINGS_FONT_SIZE = "Settings::FontSize";
        public static final String SETTINGS_TERMS = "Settings::Terms";
        public static final String SETTINGS_ABOUT = "Settings::About";
        public static final String SETTINGS_NOTIFICATION = "Settings::Notification";
        public static final String ENABLED = "Enabled";
        public static final String DISABLED = "Disabled";
        public static final String IMAGE = "Image";
        public static final String VIDEO = "Video";
    }

    /**
     * Plain ordinals from 1 to 6; the shown code attaches no behaviour to them.
     */
    public static class Modes {
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        public static final int SIX = 6;
    }

    /**
     * Declared out of size order, so their position carries no ranking.
     */
    public static class ScreenSizes {
        public static final String SMALL = "small";
        public static final String MEDIUM = "medium";
        public static final String LARGE = "large";
        public static final String XLARGE = "xlarge";
        public static final String XSMALL = "xsmall";
        public static final String XXLARGE = "xxlarge";
    }


    /**
     * Screen names follow the same Parent::Child scheme as Tabs, and several values, such as
     * Settings and Search, repeat those in Tabs and ScreenActions.
     */
    public static class Screens {

        // Экраны приложения
        public static final String MEDIA_IMAGE = "Media::Image";
        public static final String MEDIA_AUDIO = "Media::Audio";

        public static final String RADIO_LIVE_STREAM = "RadioLiveStream";
        public static final String AD_BANNER_YANDEX = "AdBanner::Yandex";

        public static final String NOTIFICATION_BREAKING = "Notification::Breaking";

        public static final String PROMO_BANNER = "PromoBanner";

        public static final String APP = "App";

        public static final String SETTINGS = "Settings";
        public static final String SETTINGS_SATURATION = "Settings::Saturation";
        public static final String SETTINGS_LOAD_IMAGES = "Settings::LoadImages";
        public static final String SETTINGS_AUTO_UPDATE = "Settings::AutoUpdate";
        public static final String SETTINGS_FONT_SIZE  = "Settings::FontSize";
        public static final String SETTINGS_FEED = "Settings::Feed";

        public static final String SETTINGS_NIGHT_THEME = "Settings::NightTheme";
        public static final String SETTINGS_CONFIRM_EXIT = "Settings::ConfirmExit";

        public static final String SETTINGS_NOTIFICATIONS = "Settings::Notifications";

        public static final String SEARCH = "Search";
        public static final String ARTICLE  = "Article";

        // действия на экранах
        public static final String QUICK_ACTION = "QuickAction";

        /**
         * Nested inside Screens, so it is reached as Screens.ScreenActions; its SEARCH equals
         * Screens.SEARCH, so the two cannot be told apart by value.
         */
        public static class ScreenActions {
            public static final String LOAD = "Load";
            public static final String OPEN = "Open";
            public static final String CLOSE = "Close";
            public static final String BECOME_FAVORITE = "BecomeFavorite";
            public static final String REPORT_ERROR = "ReportError";
            public static final String SHARE = "Share";
            public static final String DOWNLOAD = "Download";
            public static final String RESET = "Reset";
            public static final String CLEAR_IMAGE_CACHE = "ClearImageCache";


            public static final String SILENT_MODE_SINCE = "SilentModeSince";
            public static final String SILENT_MODE_UNTIL = "SilentModeUntil";
            public static final String SOUND = "Sound";
            public static final String VIBRATION = "Vibration";

            public static final String BECOME_ACTIVE = "BecomeActive";

            public static final String STOP = "Stop";
            public static final String START = "start";
            public static final String SHOW = "Show";
            public static final String SEARCH = "Search";

            public static final String STATE = "State";
        }
    }

    /**
     * Origin labels, written in lowercase unlike most other groups.
     */
    public static class Sources {
        public static final String WIDGET = "widget";
        public static final String APP = "app";
    }



    /**
     * A top-level constant, reached as Constants2.ITEM_LIMIT without going through a nested class.
     */
    public static final int ITEM_LIMIT = 1000;

    /**
     * The ISO 639-1 code for Russian, held as a single constant.
     */
    public static final String LANGUAGE = "ru";

    /**
     * Spans in milliseconds stored as int: ONE_MINUTE is 60 * 1000 = 60000, and the largest,
     * THIRTY_MINUTES, is 30 * 60 * 1000 = 1800000, far below the int limit of about 2.1 billion.
     */
    public static class Durations {
        public static final int ONE_MINUTE = 60 * 1000;
        public static final int THREE_MINUTES = 3 * 60 * 1000;
        public static final int FIVE_MINUTES = 5 * 60 * 1000;
        public static final int TEN_MINUTES = 10 * 60 * 1000;
        public static final int THIRTY_MINUTES = 30 * 60 * 1000;
    }
}

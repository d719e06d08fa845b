/*
 * Holds the string keys and integer codes named for chat, feed mode, UI mode, quizzes, tutorials,
 * reels and app updates. Every field is a compile-time constant, so Java callers copy its value
 * into their own class files and keep the old value until they are recompiled. Every string value
 * here differs from every other one, both in this class and in PrefKeysKt.
 */
package ru.belrolia.riadata.settings.consts;

public final class BestPrefKeysKt {
    public static final String ACCOUNT_USER_PASS = "user_pass";
    /**
     * This value and three others, the avatar, quiz result and last viewed comment keys, end in an
     * underscore. The RiaBestPrefs accessors for each of these four take an id argument.
     */
    public static final String CHAT_DRAFT_MESSAGE_TEXT = "chat_message_text_";
    public static final String CHAT_USER_AVATAR = "userAvatar_";
    public static final String MAIN_MODE = "main_mode";
    /**
     * Main-mode codes are 0 for unknown, 1 for editors and 2 for most recent. The feed id strings
     * below pair with 1 and 2 only by their names, and nothing in this class links them.
     */
    public static final int MAIN_MODE_VALUE_EDITORS = 1;
    public static final String MAIN_MODE_VALUE_FEED_ID_EDITORS = "top-stories";
    public static final String MAIN_MODE_VALUE_FEED_MOST_RECENT = "latest";
    public static final int MAIN_MODE_VALUE_MOST_RECENT = 2;
    public static final int MAIN_MODE_VALUE_UNKNOWN = 0;
    public static final String NOTIFICATION_MAIN = "main_notify";
    public static final String NOTIFICATION_URGENT = "urgent_notify";
    public static final String QUIZ_RESULT = "quiz_result_";
    public static final String UI_MODE = "ui_mode";
    /**
     * As with main mode, 0 means unknown; here 1 is list and 2 is cards.
     */
    public static final int UI_MODE_VALUE_CARDS = 2;
    public static final int UI_MODE_VALUE_LIST = 1;
    public static final int UI_MODE_VALUE_UNKNOWN = 0;
    /**
     * These two values are their own constant names in upper case, unlike the lower-case values
     * around them.
     */
    public static final String DECISION_UPDATE_APP_TIME_KEY = "DECISION_UPDATE_APP_TIME_KEY";
    public static final String LOGGED_SELF_UPDATES_KEY = "LOGGED_SELF_UPDATES_KEY";
    public static final String REELS_PLAYER_STATE_MUTE = "reels_player_state_mute";
    public static final String ARTICLE_SWIPE_HINT_DLG_SHOWN = "articles_swipe_hint_shown";
    public static final String SHOW_FEED_SORT_TUTORIAL = "show_feed_sort_tutorial";
    public static final String LAST_SHOWN_ONLINE_ID = "lastShownOnlineId";
    public static final String SHOWN_ONLINE_BROADCASTING = "shownOnlineBroadcasting";
    public static final String SAVED_CATALOG_POSITION = "saved_catalog_position";
    public static final String SHOW_CHAT_ROOM_SWIPE_TUTORIAL = "show_chat_room_swipe_tutorial";
    public static final String MODERATION_CHAT_MESSAGE_IDS = "moderation_chat_message_ids";
    public static final String CHAT_COMPLAIN_ARTICLE_IDS = "complain_article_ids";
    public static final String CHAT_COMPLAIN_USER_IDS = "complain_user_ids";
    public static final String CHAT_COMPLAIN_IDS = "complain_ids";
    public static final String CHAT_BLOCKED_IDS = "blocked_ids";
    public static final String PINNED_CHAT_IDS = "pinned_chat_ids";
    public static final String HIDDEN_CHAT_IDS = "hidden_chat_ids";

    public static final String CHAT_PUSH_NOTIFICATIONS_ENABLED = "chat_push_notifications_has_been_enabled";
    public static final String SAVED_CHAT_NOTIFICATION_STATES = "saved_chat_notification_states";
    /**
     * This value differs from CHAT_BLOCKED_IDS ("blocked_ids") only by "user_", and
     * CHAT_COMPLAIN_USER_IDS differs from CHAT_COMPLAIN_IDS the same way, so each pair names
     * separate entries.
     */
    public static final String CHAT_BLOCKED_USER_IDS = "blocked_user_ids";
    public static final String CHAT_LAST_VIEWED_COMMENT_ID = "chat_last_viewed_comment_id_";
}

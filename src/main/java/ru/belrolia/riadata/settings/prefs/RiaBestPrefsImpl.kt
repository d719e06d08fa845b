/*
 * Every accessor reads or writes a single key in the shared preferences the provider hands out at
 * call time, so no value is cached in this class. Most values pass through the getPreference and
 * putPreference helpers; the set of shown broadcasts and the draft removal use the
 * SharedPreferences editor directly.
 */
package ru.belrolia.riadata.settings.prefs

import android.content.SharedPreferences
import com.getPreference
import com.putPreference
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.consts.BestPrefKeysKt
import ru.belrolia.riadata.settings.di.internal.RiaBestPrefs

/**
 * Keeps [RiaBestPrefs] in the app's shared prefs under the keys of [BestPrefKeysKt]. Values kept
 * per chat, article, quiz or user are stored under the key prefix followed by that id. Unset
 * strings read as "", an unset quiz result as -1, unset flags as false.
 */
class RiaBestPrefsImpl(
    private val appContextProvider: AppContextProvider,
    private val appSharedPrefs: AppPrefsProvider,
) : RiaBestPrefs {

    /**
     * Asks the provider on each access instead of holding the instance.
     */
    private val prefs: SharedPreferences
        get() = appSharedPrefs.prefs()

    /**
     * A missing key and a stored empty value read the same here.
     */
    private fun string(key: String): String = prefs.getPreference(key, "")

    /**
     * For user 42 the key is CHAT_USER_AVATAR followed by "42", one entry per user.
     */
    override fun chatUserAvatar(userId: String): String = string(BestPrefKeysKt.CHAT_USER_AVATAR + userId)

    /**
     * The setter builds the key the same way as the getter, so the two of a pair always meet on
     * one entry.
     */
    override fun setChatUserAvatar(userId: String, avatarUrl: String) =
        prefs.putPreference(BestPrefKeysKt.CHAT_USER_AVATAR + userId, avatarUrl)

    /**
     * 0 when no update decision was stored.
     */
    override fun getDecisionUpdateAppTime(): Long = prefs.getPreference(BestPrefKeysKt.DECISION_UPDATE_APP_TIME_KEY, 0L)

    override fun setDecisionUpdateAppTime(time: Long) =
        prefs.putPreference(BestPrefKeysKt.DECISION_UPDATE_APP_TIME_KEY, time)

    override fun getLoggedSelfUpdates(): String = string(BestPrefKeysKt.LOGGED_SELF_UPDATES_KEY)

    override fun setLoggedSelfUpdates(value: String) = prefs.putPreference(BestPrefKeysKt.LOGGED_SELF_UPDATES_KEY, value)

    override fun getHiddenChatIds(): String = string(BestPrefKeysKt.HIDDEN_CHAT_IDS)

    override fun setHiddenChatIds(ids: String) = prefs.putPreference(BestPrefKeysKt.HIDDEN_CHAT_IDS, ids)

    override fun getPinnedChatIds(): String = string(BestPrefKeysKt.PINNED_CHAT_IDS)

    override fun setPinnedChatIds(ids: String) = prefs.putPreference(BestPrefKeysKt.PINNED_CHAT_IDS, ids)

    override fun getBlockedUserIds(): String = string(BestPrefKeysKt.CHAT_BLOCKED_USER_IDS)

    override fun setBlockedUserIds(ids: String) = prefs.putPreference(BestPrefKeysKt.CHAT_BLOCKED_USER_IDS, ids)

    override fun getLastShownOnlineId(): String = string(BestPrefKeysKt.LAST_SHOWN_ONLINE_ID)

    override fun setLastShownOnlineId(id: String) = prefs.putPreference(BestPrefKeysKt.LAST_SHOWN_ONLINE_ID, id)

    /**
     * Moderation message ids are stored per chat as one string under that chat's key.
     */
    override fun getModerationChatMessageIds(chatId: String): String =
        string(BestPrefKeysKt.MODERATION_CHAT_MESSAGE_IDS + chatId)

    override fun setModerationChatMessageIds(chatId: String, ids: String) =
        prefs.putPreference(BestPrefKeysKt.MODERATION_CHAT_MESSAGE_IDS + chatId, ids)

    /**
     * -1 when no result is stored under that quiz id.
     */
    override fun getQuizResult(quizId: String): Int = prefs.getPreference(BestPrefKeysKt.QUIZ_RESULT + quizId, -1)

    override fun setQuizResult(quizId: String, result: Int) =
        prefs.putPreference(BestPrefKeysKt.QUIZ_RESULT + quizId, result)

    override fun getReelsPlayerStateMute(): String = string(BestPrefKeysKt.REELS_PLAYER_STATE_MUTE)

    override fun setReelsPlayerStateMute(value: String) = prefs.putPreference(BestPrefKeysKt.REELS_PLAYER_STATE_MUTE, value)

    /**
     * The catalog position is stored as a string, not a number, and reads "" until saved.
     */
    override fun getSavedCatalogPos(): String = string(BestPrefKeysKt.SAVED_CATALOG_POSITION)

    override fun setSavedCatalogPos(position: String) = prefs.putPreference(BestPrefKeysKt.SAVED_CATALOG_POSITION, position)

    override fun getChatComplainIds(chatId: String): String = string(BestPrefKeysKt.CHAT_COMPLAIN_IDS + chatId)

    override fun setChatComplainIds(chatId: String, ids: String) =
        prefs.putPreference(BestPrefKeysKt.CHAT_COMPLAIN_IDS + chatId, ids)

    override fun getChatBlockedIds(chatId: String): String = string(BestPrefKeysKt.CHAT_BLOCKED_IDS + chatId)

    override fun setChatBlockedIds(chatId: String, ids: String) =
        prefs.putPreference(BestPrefKeysKt.CHAT_BLOCKED_IDS + chatId, ids)

    override fun getShowTutorial(): String = string(BestPrefKeysKt.SHOW_CHAT_ROOM_SWIPE_TUTORIAL)

    override fun setShowTutorial(value: String) = prefs.putPreference(BestPrefKeysKt.SHOW_CHAT_ROOM_SWIPE_TUTORIAL, value)

    /**
     * The flag can only be raised here: the setter always writes true and nothing in this class
     * clears it.
     */
    override fun getSwipeHintShownFlag(): Boolean = prefs.getPreference(BestPrefKeysKt.ARTICLE_SWIPE_HINT_DLG_SHOWN, false)

    override fun setSwipeHintShownFlag() = prefs.putPreference(BestPrefKeysKt.ARTICLE_SWIPE_HINT_DLG_SHOWN, true)

    override fun getShownOnlineBroadcastingIds(): Set<String> =
        prefs.getStringSet(BestPrefKeysKt.SHOWN_ONLINE_BROADCASTING, null)?.toSet() ?: emptySet()

    override fun setShownOnlineBroadcastingIds(ids: Set<String>) =
        prefs.edit().putStringSet(BestPrefKeysKt.SHOWN_ONLINE_BROADCASTING, HashSet(ids)).apply()

    /**
     * Read, add and write back; adding an id already present writes the same set again.
     */
    override fun addShownOnlineBroadcastingId(id: String) = setShownOnlineBroadcastingIds(getShownOnlineBroadcastingIds() + id)

    /**
     * Reads the whole stored set on each check.
     */
    override fun isShownOnlineBroadcastingId(id: String): Boolean = id in getShownOnlineBroadcastingIds()

    /** [BestPrefKeysKt.UI_MODE] holds 0 until the user picks the list (1) or the cards (2). */
    override fun isUiModeSelected(): Boolean =
        prefs.getPreference(BestPrefKeysKt.UI_MODE, BestPrefKeysKt.UI_MODE_VALUE_UNKNOWN) != BestPrefKeysKt.UI_MODE_VALUE_UNKNOWN

    /**
     * False both for cards and when no mode is chosen yet; isUiModeSelected tells these apart.
     */
    override fun isListUiMode(): Boolean =
        prefs.getPreference(BestPrefKeysKt.UI_MODE, BestPrefKeysKt.UI_MODE_VALUE_UNKNOWN) == BestPrefKeysKt.UI_MODE_VALUE_LIST

    override fun getChatDraftMessageText(articleID: String): String = string(BestPrefKeysKt.CHAT_DRAFT_MESSAGE_TEXT + articleID)

    override fun setChatDraftMessageText(articleID: String, newTextMessage: String) =
        prefs.putPreference(BestPrefKeysKt.CHAT_DRAFT_MESSAGE_TEXT + articleID, newTextMessage)

    /**
     * Removes the key rather than writing "", though getChatDraftMessageText reads both as an
     * empty string.
     */
    override fun cleanChatDraftMessageText(articleID: String) =
        prefs.edit().remove(BestPrefKeysKt.CHAT_DRAFT_MESSAGE_TEXT + articleID).apply()

    override fun getChatNotificationStates(): String = string(BestPrefKeysKt.SAVED_CHAT_NOTIFICATION_STATES)

    override fun setChatNotificationStates(value: String) =
        prefs.putPreference(BestPrefKeysKt.SAVED_CHAT_NOTIFICATION_STATES, value)

    /**
     * One entry per notification object id, "" until a comment id is stored.
     */
    override fun getChatLastViewedCommentId(notificationObjectId: String): String =
        string(BestPrefKeysKt.CHAT_LAST_VIEWED_COMMENT_ID + notificationObjectId)

    override fun setChatLastViewedCommentId(notificationObjectId: String, lastViewedCommentId: String) =
        prefs.putPreference(BestPrefKeysKt.CHAT_LAST_VIEWED_COMMENT_ID + notificationObjectId, lastViewedCommentId)

    override fun getChatComplaintArticlesIds(): String = string(BestPrefKeysKt.CHAT_COMPLAIN_ARTICLE_IDS)

    override fun setChatComplaintArticlesIds(ids: String) = prefs.putPreference(BestPrefKeysKt.CHAT_COMPLAIN_ARTICLE_IDS, ids)

    override fun getChatComplainsUserIds(): String = string(BestPrefKeysKt.CHAT_COMPLAIN_USER_IDS)

    override fun setChatComplainsUserIds(ids: String) = prefs.putPreference(BestPrefKeysKt.CHAT_COMPLAIN_USER_IDS, ids)

    /**
     * Chat push notifications count as off until enabled.
     */
    override fun isChatPushNotificationsEnabled(): Boolean =
        prefs.getPreference(BestPrefKeysKt.CHAT_PUSH_NOTIFICATIONS_ENABLED, false)

    override fun setChatPushNotificationsEnabled(isEnabled: Boolean) =
        prefs.putPreference(BestPrefKeysKt.CHAT_PUSH_NOTIFICATIONS_ENABLED, isEnabled)
}

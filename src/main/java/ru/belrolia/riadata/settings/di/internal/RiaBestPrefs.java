/*
 * Declares accessors for chat, quiz, tutorial, reels, catalog, broadcast and update settings.
 * Lists of ids pass as single Strings, except shown broadcast ids, which use a Set<String> with
 * separate per-id add and check methods. Some accessors take a chat, article, quiz or user id to
 * pick the entry, and others act on one global value.
 */
package ru.belrolia.riadata.settings.di.internal;

import java.util.Set;

public interface RiaBestPrefs {
    String chatUserAvatar(String userId);

    long getDecisionUpdateAppTime();

    String getLoggedSelfUpdates();

    String getHiddenChatIds();

    String getPinnedChatIds();

    String getBlockedUserIds();

    String getLastShownOnlineId();

    /**
     * The moderation, complaint and block getters in this group take a chatId, while
     * getBlockedUserIds, getHiddenChatIds and getPinnedChatIds take no id.
     */
    String getModerationChatMessageIds(String chatId);

    int getQuizResult(String quizId);

    String getReelsPlayerStateMute();

    String getSavedCatalogPos();

    String getChatComplainIds(String chatId);

    String getChatBlockedIds(String chatId);

    String getShowTutorial();

    boolean getSwipeHintShownFlag();

    Set<String> getShownOnlineBroadcastingIds();

    boolean isShownOnlineBroadcastingId(String id);

    boolean isListUiMode();

    boolean isUiModeSelected();

    void setDecisionUpdateAppTime(long time);

    void setLoggedSelfUpdates(String value);

    void setReelsPlayerStateMute(String value);

    void setHiddenChatIds(String ids);

    void setPinnedChatIds(String ids);

    void setBlockedUserIds(String ids);

    void setLastShownOnlineId(String id);

    void setModerationChatMessageIds(String chatId, String ids);

    void setQuizResult(String quizId, int result);

    void setSavedCatalogPos(String position);

    void setChatComplainIds(String chatId, String ids);

    void setChatBlockedIds(String chatId, String ids);

    /**
     * Draft text per article has a getter, a setter and a separate clean method for removal.
     */
    String getChatDraftMessageText(String articleID);
    void setChatDraftMessageText(String articleID, String newTextMessage);
    void cleanChatDraftMessageText(String articleID);

    String getChatNotificationStates();
    void setChatNotificationStates(String value);

    String getChatLastViewedCommentId(String notificationObjectId);
    void setChatLastViewedCommentId(String notificationObjectId, String lastViewedCommentId);

    String getChatComplaintArticlesIds();

    void setChatComplaintArticlesIds(String ids);

    String getChatComplainsUserIds();

    void setChatComplainsUserIds(String ids);

    boolean isChatPushNotificationsEnabled();
    void setChatPushNotificationsEnabled(boolean isEnabled);

    void setShowTutorial(String value);

    /**
     * addShownOnlineBroadcastingId adds a single id, whereas setShownOnlineBroadcastingIds
     * replaces the whole set.
     */
    void addShownOnlineBroadcastingId(String id);

    void setShownOnlineBroadcastingIds(Set<String> ids);

    void setChatUserAvatar(String userId, String avatarUrl);

    /**
     * This setter takes no argument, so this interface can set the swipe hint flag but has no way
     * to clear it.
     */
    void setSwipeHintShownFlag();
}
